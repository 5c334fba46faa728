/*
 * Collects term ids from finished timers on the end-list screen and schedules at most one delayed
 * list request while isSend is set.
 */
package com.ralnevio.duolake.activity.oneshopping;

import com.ralnevio.duolake.utils.TimerCallback;

class TermIdCallback implements TimerCallback {
    /**
     * 外部类引用
     */
    final OneShoppingEndActivity endActivity;

    /**
     * 构造方法
     *
     * @param endActivity 外部类引用
     */
    TermIdCallback(OneShoppingEndActivity endActivity) {
        this.endActivity = endActivity;
    }

    @Override
    public void onFinished(String args) {
        // For example, "12_34" adds "34"; strings that do not split into exactly two parts are
        // ignored.
        String[] ids = args.split("_");
        if (ids == null || ids.length != 2) {
            return;
        }
        this.endActivity.termIdList.add(ids[1]);
        // isSend is cleared before posting, so later callbacks only add ids; the request runs 1000
        // ms later.
        if (this.endActivity.isSend) {
            this.endActivity.isSend = false;
            this.endActivity.mHandler.postDelayed(new DelayedEndListRequest(this, ids),1000L);
        }
    }
}
