/*
 * Reacts after scrolling stops and ends the point-title animation. SCROLL_WHAT polls the scroll
 * position until two reads match and then colors the title bar. Message 101 cancels the animation
 * and hides its view.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.util.DensityUtils;

class RedPacketGetHandler extends Handler {
    final RedPacketGetDetailActivity activity;

    RedPacketGetHandler(RedPacketGetDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.SCROLL_WHAT) {
            // A scroll equal to the last read means scrolling has stopped. Only then is a color
            // picked: red beyond 20 dp, transparent at or below it.
            if (activity.lastY == activity.mScrollView.getScrollY()) {
                if (activity.mScrollView.getScrollY() > DensityUtils.dp2px(activity.mContext, 20f)) {
                    activity.top_title_ll.setBackgroundColor(activity.getResources().getColor(R.color.red_fe));
                } else {
                    activity.top_title_ll.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

                }
            } else {
                // The current read is stored and checked again in 10 ms; the loop ends once a read
                // repeats.
                activity.lastY = activity.mScrollView.getScrollY();
                activity.mHandler.sendEmptyMessageDelayed(activity.SCROLL_WHAT, 10);
            }
        } else if (msg.what == 101) {
            // pointTitleAnimation must not be null here. It is set to null afterwards, so a second 101
            // would throw.
            activity.pointTitleAnimation.cancel();
            activity.redpacketPointTitle.clearAnimation();
            activity.pointTitleAnimation = null;
            activity.redpacketPointTitle.setVisibility(View.GONE);
        }
    }
}
