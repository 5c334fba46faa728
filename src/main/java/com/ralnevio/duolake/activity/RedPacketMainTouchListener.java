/*
 * Pauses ad auto-rolling while the page is touched: every action except ACTION_UP cancels the roll
 * timer, and lifting the finger restarts it. Returning false leaves the touch to the view.
 */
package com.ralnevio.duolake.activity;

import android.view.MotionEvent;
import android.view.View;

class RedPacketMainTouchListener implements View.OnTouchListener {
    final RedPacketMainActivity activity;

    RedPacketMainTouchListener(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                activity.setRollTimerTask();
                break;
            // ACTION_CANCEL also lands here, so the timer stays stopped after a cancelled gesture.
            default:
                activity.cancelRollTimeTask();
                break;
        }
        return false;
    }
}
