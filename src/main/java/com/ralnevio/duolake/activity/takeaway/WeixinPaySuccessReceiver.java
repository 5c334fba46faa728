package com.ralnevio.duolake.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Told the outcome of WeChat pay for the new order: paid (200) is passed on as the takeaway
 * pay-success broadcast, a failure or cancel goes to the order screen's weixinPayToOrder.
 */
public class WeixinPaySuccessReceiver extends BroadcastReceiver {

    private final TakeAwayCommitOrderActivity activity;

    public WeixinPaySuccessReceiver(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing code counts as failed (201), while the order details receiver reads a missing
        // code as paid. Only 200 is broadcast as success.
        int code = intent.getIntExtra("code", 201);
        if (code == 200) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("csl.takeaway.pay.succed.broadcast"));
        } else {
            activity.weixinPayToOrder(code);
        }
    }
}
