/*
 * Forwards a pay-result broadcast to the order screen by handing its code to the activity's
 * handler as the message's what value.
 */
package com.ralnevio.duolake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the WeChat pay result ("code": 200 paid, 201 failed, 202 cancelled).
 */
class WxPaySuccessReceiver extends BroadcastReceiver {
    final OrderSubmitActivity activity;

    WxPaySuccessReceiver(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no "code" extra the handler gets 201, a failure, so it gets a message on every
        // broadcast.
        activity.updateHandler.sendEmptyMessage(intent.getIntExtra("code", 201));
    }
}
