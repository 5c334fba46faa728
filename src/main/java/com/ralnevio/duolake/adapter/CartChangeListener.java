package com.ralnevio.duolake.adapter;

/**
 * Told when a cart adapter changes a line's count, so the screen can update its totals.
 */
public interface CartChangeListener {
    void onCartChanged();
}
