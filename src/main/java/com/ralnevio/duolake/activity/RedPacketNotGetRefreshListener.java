/*
 * Pull down resets activity.page to 0 and reloads through initDataFromThread. Pull up calls
 * getListData and leaves page unchanged here.
 */
package com.ralnevio.duolake.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPacketNotGetRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final RedPacketNotGetDetailActivity activity;

    RedPacketNotGetRefreshListener(RedPacketNotGetDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The reset comes before the reload, so initDataFromThread sees page 0.
        activity.page = 0;
        activity.initDataFromThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.getListData();
    }
}
