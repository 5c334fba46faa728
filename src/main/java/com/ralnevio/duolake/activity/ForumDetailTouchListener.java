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
		// Only the finger lift posts message 100, delayed 500 ms; returning false lets the view
		// handle the touch.
		if(event.getAction() == MotionEvent.ACTION_UP){
			//触摸屏幕松开，延迟发送消息
			activity.mHandler.sendEmptyMessageDelayed(100, 500);
		}
		return false;
	}
}
