package com.ralnevio.duolake.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Each move over "my red packets" starts scroll polling in the handler; the touch is not consumed.
 */
class RedPacketTouchListener implements View.OnTouchListener {
    final MyRedPacketActivity activity;

    RedPacketTouchListener(MyRedPacketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Every move queues another poll, so several may run at once; each ends when two
            // readings match.
            activity.mHandler.sendEmptyMessageDelayed(activity.SCROLL_WHAT, 10);
        }
        // Returning false lets the scroll view still get the move and scroll itself.
        return false;
    }
}
