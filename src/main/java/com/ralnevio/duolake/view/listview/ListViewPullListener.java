package com.ralnevio.duolake.view.listview;

import android.view.View;

/**
 * Told when the user pulls a ListViewPullBase down at its top (refresh) or up at its bottom (load
 * more).
 */
public interface ListViewPullListener<T extends View> {
    /**
     * Call stopRefresh() on refreshView when done; onPullUp pairs with stopLoadMore().
     */
    void onPullDown(ListViewPullBase<T> refreshView);

    void onPullUp(ListViewPullBase<T> refreshView);
}
