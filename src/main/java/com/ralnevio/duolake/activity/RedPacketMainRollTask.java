/*
 * Runs on the Timer's thread, so it only posts 1022; the activity handler then moves the ad pager
 * on its own thread.
 */
package com.ralnevio.duolake.activity;

import java.util.TimerTask;

class RedPacketMainRollTask extends TimerTask {
    final RedPacketMainActivity activity;

    RedPacketMainRollTask(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(1022);
    }

}
