package com.ralnevio.duolake.activity.takeaway;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Reads Alipay's result for an unpaid order: paid (9000) is broadcast as the takeaway pay success,
 * cancelled (6001) and failed go to the order details screen's weixinPayToOrder as 202 and 201.
 */
public class OrderDetailsAlipayResultHandler extends Handler {

    private final TakeAwayOrderDetailsActivity activity;

    public OrderDetailsAlipayResultHandler(TakeAwayOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String) msg.obj;
        // Only 9000 counts as paid and only 6001 as cancelled. Any other status, or a text with no
        // status at all, is passed on as failed (201).
        if (result.contains("resultStatus={9000}")) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("csl.takeaway.pay.succed.broadcast"));
        } else {
            activity.weixinPayToOrder(result.contains("resultStatus={6001}") ? 202 : 201);
        }
    }
}
