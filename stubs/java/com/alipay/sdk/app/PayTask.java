/*
 * Stand-in for the Alipay SDK's pay call, which can't be had here: no Alipay app is called. pay
 * answers "resultStatus={6001}" (cancelled, unpaid), unless a test has called answerPaid(true),
 * then "resultStatus={9000}" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid;

    /** Makes the next pay calls succeed (true) or be cancelled (false). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; returns the outcome as Alipay's result text. */
    public String pay(String orderInfo, boolean showLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={};result={}";
    }
}
