/*
 * Stand-in for the payment service a wallet recharge is paid through, which can't be had here:
 * no money moves. It answers unpaid unless a test sets it to answer paid.
 */
package com.ralnevio.duolake.pay;

import android.content.Context;

/** Pays an amount; the answer is whatever setPaid last set (unpaid at first). */
public class PaymentService {

    private static boolean paid;

    /** Sets what pay answers. */
    public static void setPaid(boolean answer) {
        paid = answer;
    }

    /** Pays money for what title names; true when paid. */
    public static boolean pay(Context context, String title, String money) {
        return paid;
    }
}
