/*
 * Handles two messages on the main red packet page. Message 1021 recolors the title bar from the
 * scroll position. Message 1022 advances the ad pager one page and wraps to the first.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.duolake.R;

class RedPacketMainHandler extends Handler {
    final RedPacketMainActivity activity;

    RedPacketMainHandler(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch(msg.what){
            case 1021:

                //滚动高度达到广告栏高度减去标题栏高度时，设置标题栏背景为红色
                int height = activity.mScrollView.getScrollY(); //上方滑动的高度

                // Example: a 600 px ad layout with a 120 px title turns the title red from a
                // scroll of 480.
                if(height >= (activity.parentLayout.getHeight()-activity.titleHeight)){
                    activity.redpacketBaseTitle.setBackgroundColor(activity.getResources().getColor(R.color.red_fe));
                }else{
                    activity.redpacketBaseTitle.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                }

                break;
            case 1022:
                if ((activity.adLastPosition + 1) < activity.mPlannedList.size()) {
                    activity.mAdViewPager.setCurrentItem(activity.adLastPosition + 1);
                } else if ((activity.adLastPosition + 1) == activity.mPlannedList.size()) {
                    activity.mAdViewPager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }
}
