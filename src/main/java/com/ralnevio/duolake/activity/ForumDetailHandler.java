package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows the back-to-top button of a post once the finger lifts far enough down the page.
 */
class ForumDetailHandler extends Handler {
	final ForumDetailActivity activity;

	ForumDetailHandler(ForumDetailActivity activity) {
		// Bound to the main looper so the view changes below run on the UI thread, wherever the
		// handler was created.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == ForumDetailActivity.MOVE_TO_UP) {
			activity.scrollViewY = activity.mScrollView.getScrollY();
			// more than a screen down offers the way back to the top
			activity.forum_detail_up.setVisibility(activity.scrollViewY > activity.screenHeight ? View.VISIBLE : View.GONE);
		}
	}
}
