package com.ralnevio.duolake.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told the outcome of paying an unpaid order: the "code" of WeChat pay (200 paid, 201 failed,
 * 202 cancelled); the takeaway pay-success broadcast carries none and means paid.
 */
public class PaymentResultReceiver extends BroadcastReceiver {

    private final TakeAwayOrderDetailsActivity activity;

    public PaymentResultReceiver(TakeAwayOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without "code", such as the pay-success broadcast, reads as 200, so both
        // broadcasts take this one path.
        activity.weixinPayToOrder(intent.getIntExtra("code", 200));
    }
}
