package com.ralnevio.duolake.activity;

import android.view.MotionEvent;
import android.view.View;

class ForumDetailTouchListener implements View.OnTouchListener{
	final ForumDetailActivity activity;
	ForumDetailTouchListener(ForumDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lift posts MOVE_TO_UP, delayed 500 ms; returning false lets the view
		// handle the touch.
		if(event.getAction() == MotionEvent.ACTION_UP){
			//触摸屏幕松开，延迟发送消息
			activity.mHandler.sendEmptyMessageDelayed(ForumDetailActivity.MOVE_TO_UP, 500);
		}
		return false;
	}
}
