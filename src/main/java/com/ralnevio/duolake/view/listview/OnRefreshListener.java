package com.ralnevio.duolake.view.listview;

/**
 * Told when a list should reload from its first page.
 */
public interface OnRefreshListener {
    /**
     * Carries no argument; the listener must already know its list.
     */
    void onRefresh();
}
