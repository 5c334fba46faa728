package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.FindRequestHelper;

/**
 * Asks the account the order's shop is paid through with the pay way (4132).
 */
class PayAccountThread implements Runnable {
    final OrderSubmitActivity activity;
    final String payType;

    PayAccountThread(OrderSubmitActivity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void run() {
        // companyId is read when the task runs, not when it is made.
        FindRequestHelper.getPayAccount(activity, activity.companyId, payType);
    }
}
