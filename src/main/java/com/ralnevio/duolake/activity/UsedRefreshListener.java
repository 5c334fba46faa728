package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

/**
 * Pull-to-refresh of my used posts: down reloads from page 0, up loads the next page.
 */
class UsedRefreshListener implements ListViewPullListener<ListView> {

    final MyUsedActivity activity;

    UsedRefreshListener(MyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        // Down always restarts at page 0. Up asks for whatever page the activity holds at that
        // moment.
        activity.page = 0;
        activity.getUsedListData();
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        activity.getUsedListData();
    }
}
