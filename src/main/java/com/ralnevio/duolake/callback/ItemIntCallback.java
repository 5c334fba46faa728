package com.ralnevio.duolake.callback;

/**
 * Called when a list row asks to add its item to the cart.
 */
public interface ItemIntCallback {
    /**
     * pos tells the implementer which row asked.
     */
    void onAddToCart(int pos);
}
