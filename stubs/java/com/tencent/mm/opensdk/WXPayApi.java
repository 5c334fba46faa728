/*
 * Stand-in for the WeChat pay SDK, which can't be had here: no WeChat app is called. It answers a
 * pay request on the main thread with "cancelled" (unpaid), unless a test has called
 * answerPaid(true) before.
 */
package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

public class WXPayApi {

    /** Told the outcome of a pay request: 0 paid, -1 failed, -2 cancelled. */
    public interface Callback {
        void onResp(int errCode);
    }

    private static boolean paid;

    /** Makes the next pay requests succeed (true) or be cancelled (false). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static void pay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
            String sign, final Callback callback) {
        final int errCode = paid ? 0 : -2;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResp(errCode);
            }
        });
    }
}
