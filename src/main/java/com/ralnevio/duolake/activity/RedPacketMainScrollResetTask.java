/*
 * When run, scrolls the pull-to-refresh container back to its top-left origin.
 */
package com.ralnevio.duolake.activity;

class RedPacketMainScrollResetTask implements Runnable {
    final RedPacketMainActivity activity;

    RedPacketMainScrollResetTask(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPulltorefresh.scrollTo(0, 0);
    }
}
