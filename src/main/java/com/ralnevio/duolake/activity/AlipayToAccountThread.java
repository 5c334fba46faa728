package com.ralnevio.duolake.activity;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.data.find.PayAccountBean;

/**
 * Pays the order with Alipay into the shop's account and hands the result to the screen.
 */
class AlipayToAccountThread implements Runnable {
    final OrderSubmitActivity activity;
    final PayAccountBean account;

    AlipayToAccountThread(OrderSubmitActivity activity, PayAccountBean account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        // Partner and seller come first, then the shared order fields. Unlike AlipayPayTask, no
        // service field is sent.
        String orderInfo = "partner=" + account.partner + "&seller_id=" + account.seller
                + AlipayPayTask.orderInfo(activity);
        // pay blocks until the user finishes, so this must run off the main thread.
        String result = new PayTask(activity).pay(orderInfo, true);
        activity.updateHandler.sendEmptyMessage(AlipayPayTask.resultCode(result));
    }
}
