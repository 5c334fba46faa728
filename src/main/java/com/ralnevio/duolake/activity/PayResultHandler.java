package com.ralnevio.duolake.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Gets the result of a payment on the main thread: 200 paid shows the success dialog, any other
 * code (201 failed, 202 cancelled) leaves the order unpaid in my orders.
 */
class PayResultHandler extends Handler {
    final OrderSubmitActivity activity;

    PayResultHandler(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 200 counts as paid. The dialog cannot be cancelled, so the user leaves only through
        // its button.
        if (msg.what == 200) {
            new AlertDialog.Builder(activity.mContext)
                    .setTitle("支付提示")
                    .setMessage("支付成功，我们将尽快安排给您发货")
                    .setCancelable(false)
                    .setNegativeButton("确定", new PaySuccessDialogListener(activity))
                    .show();
        } else {
            // The raw code is passed on, so the activity can tell a failure from a cancel.
            activity.weixinPayToOrder(msg.what);
        }
    }
}
