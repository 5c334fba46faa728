package com.ralnevio.duolake.view.listview;

/**
 * Told when a list should load its next page.
 */
public interface OnLoadMoreListener {
    /**
     * Carries no argument; the listener must already know its list.
     */
    void onLoadMore();
}
