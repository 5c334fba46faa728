/*
 * Stand-in for the Stripe SDK's card (the SDK can't be had here).
 */
package com.stripe.android.model;

public class Card {
    final String number;

    /**
     * This stub drops the expiry and the cvc. Stripe's Card keeps them.
     */
    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
    }
}
