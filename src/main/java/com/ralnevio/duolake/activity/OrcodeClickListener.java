package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.utils.DialogHelper;

/**
 * Shows the code of a paid in-shop order, which the shop checks on the visit.
 */
class OrcodeClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    OrcodeClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code shown is the order number itself; the dialog has no confirm action.
        DialogHelper.showContentOnlyDialog(activity, "到店消费码: " + activity.myOrder.order_no, null);
    }
}
