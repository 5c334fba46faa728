/*
 * Fetches "my red packets" again when the scroll view is pulled, by calling the activity's
 * getMyRedPacketData with no arguments.
 */
package com.ralnevio.duolake.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling up "my red packets" fetches the next page.
 */
class RedPacketRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final MyRedPacketActivity activity;

    RedPacketRefreshListener(MyRedPacketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.getMyRedPacketData();
    }
}
