/*
 * Supplies ListViewPullBase with a plain ListView and tells it whether the list rests at its top
 * or bottom edge, so a pull there can start a refresh or a load-more; a list with no child views
 * counts as ready for both.
 */
package com.ralnevio.duolake.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up load-more.
 */
public class PullToRefreshList extends ListViewPullBase<ListView> {

    public PullToRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshView();
        // Ready only when the first adapter row is on screen and its top has not scrolled above
        // the top padding.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        View last = list.getChildAt(count - 1);
        // The last adapter item must be visible with its bottom inside the bottom padding, so a
        // partly hidden last row is not ready.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
