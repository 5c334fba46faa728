/*
 * On every scroll change, posts 1021 with a 1 ms delay so that the handler recolors the title bar
 * outside the scroll callback.
 */
package com.ralnevio.duolake.activity;

import android.view.View;

class RedPacketMainScrollListener implements View.OnScrollChangeListener {
    final RedPacketMainActivity activity;

    RedPacketMainScrollListener(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View refreshView, int l, int t, int oldl, int oldt) {
        activity.mHandler.sendEmptyMessageDelayed(1021, 1);
    }
}
