package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

/**
 * Pull down reloads my houses from the first page; pull up loads the next page.
 */
class HouseRefreshListener implements ListViewPullListener<ListView> {
    final MyHouseActivity activity;

    HouseRefreshListener(MyHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        // Page is reset before the request so that it asks the first page again.
        activity.page = 0;
        activity.getHouseListData();
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        // Page is left as it is, so the request goes on from the current page.
        activity.getHouseListData();
    }
}
