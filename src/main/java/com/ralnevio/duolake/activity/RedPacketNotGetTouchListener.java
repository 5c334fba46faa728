/*
 * Starts the scroll-settle polling of RedPacketNotGetHandler: each move event queues SCROLL_WHAT
 * after 10 ms. Returning false lets the scroll view handle the touch itself.
 */
package com.ralnevio.duolake.activity;

import android.view.MotionEvent;
import android.view.View;

class RedPacketNotGetTouchListener implements View.OnTouchListener {
    final RedPacketNotGetDetailActivity activity;

    RedPacketNotGetTouchListener(RedPacketNotGetDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            // Lifting or cancelling queues nothing; a check queued by the last move still runs.
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                activity.mHandler.sendEmptyMessageDelayed(activity.SCROLL_WHAT, 10);
                break;
        }
        return false;
    }
}
