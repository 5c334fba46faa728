package com.ralnevio.duolake.callback;

/**
 * Called when the user presses a dialog button.
 */
public interface ConfirmCallback {
    /**
     * Nothing is passed in, so the implementation must hold any state it needs.
     */
    void onConfirm();
}
