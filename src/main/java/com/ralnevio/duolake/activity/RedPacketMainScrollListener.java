package com.ralnevio.duolake.activity;

import android.widget.ScrollView;

/**
 * Each scroll change queues message 1021 so the title colour is updated on the handler.
 */
class RedPacketMainScrollListener implements com.handmark.pulltorefresh.library.v {
    final RedPacketMainActivity activity;

    RedPacketMainScrollListener(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ScrollView refreshView, int l, int t, int oldl, int oldt) {
        activity.mHandler.sendEmptyMessageDelayed(1021, 1);
    }
}
