package com.ralnevio.duolake.callback;

/**
 * Called when a list row asks for its purchase dialog.
 */
public interface ItemDialogCallback {
    /**
     * pos tells the implementer which row asked.
     */
    void onPurchaseRequested(int pos);
}
