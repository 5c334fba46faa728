/*
 * Stand-in for the Stripe SDK and Stripe's service (neither can be had here). createToken declines
 * every card unless a test sets acceptCards first; then it answers a "tok_" token on the main
 * thread.
 */
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {

    /** Whether cards are accepted; set by tests. */
    public static boolean acceptCards = false;

    private static int tokens;

    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(final Card card, final TokenCallback callback) {
        final boolean accept = acceptCards;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accept) {
                callback.onSuccess(new Token("tok_standin_" + (++tokens)));
            } else {
                callback.onError(new Exception("Your card was declined."));
            }
        });
    }
}
