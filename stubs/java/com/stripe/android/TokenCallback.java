/*
 * Stand-in for the Stripe SDK's token callback (the SDK can't be had here).
 */
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
