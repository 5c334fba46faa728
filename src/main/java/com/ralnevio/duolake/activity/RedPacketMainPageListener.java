/*
 * Keeps the ad indicator dots in step with the pager. The new page's dot is enabled, the previous
 * one is disabled, and adLastPosition is updated; RedPacketMainHandler reads that value to pick
 * the next page.
 */
package com.ralnevio.duolake.activity;

import android.support.v4.view.ViewPager;

class RedPacketMainPageListener implements ViewPager.OnPageChangeListener {
    final RedPacketMainActivity activity;

    RedPacketMainPageListener(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.adOvalLayout.getChildAt(position).setEnabled(true);
        activity.adOvalLayout.getChildAt(activity.adLastPosition).setEnabled(false);
        activity.adLastPosition = position;
    }
}
