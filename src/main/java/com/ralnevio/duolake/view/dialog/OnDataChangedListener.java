package com.ralnevio.duolake.view.dialog;

/**
 * Told when shown data may have changed; needRefresh asks the listener to load it again.
 */
public interface OnDataChangedListener {
    /**
     * With needRefresh false, no reload is asked for.
     */
    void onRefreshRequested(boolean needRefresh);
}
