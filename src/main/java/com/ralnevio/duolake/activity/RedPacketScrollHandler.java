/*
 * Changes the "my red packets" title bar between red and transparent once scrolling settles, by
 * polling the scroll offset every 10 ms until two readings match.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.util.DensityUtils;

/**
 * Turns the title bar of "my red packets" red once scrolling stops more than 20dp down, polling
 * every 10 ms until two readings match.
 */
class RedPacketScrollHandler extends Handler {
    final MyRedPacketActivity activity;

    RedPacketScrollHandler(MyRedPacketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.SCROLL_WHAT) {
            // Equal readings mean that the scroll has stopped. Example: at density 2, 20dp is 40
            // px, so an offset of 41 turns the bar red and an offset of 40 keeps it transparent.
            if (activity.lastY == activity.mScrollView.getScrollY()) {
                if (activity.mScrollView.getScrollY() > DensityUtils.dp2px(activity.mContext, 20f)) {
                    activity.top_title_ll.setBackgroundColor(activity.getResources().getColor(R.color.red_fe));
                } else {
                    activity.top_title_ll.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                }
            } else {
                // The offset is still changing, so the reading is stored and another check is
                // queued 10 ms later through the activity's handler.
                activity.lastY = activity.mScrollView.getScrollY();
                activity.mHandler.sendEmptyMessageDelayed(activity.SCROLL_WHAT, 10);
            }
        }
    }
}
