/*
 * Stand-in for the Stripe SDK's card token (the SDK can't be had here).
 */
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
