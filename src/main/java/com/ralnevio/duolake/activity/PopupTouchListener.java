/*
 * Closes the comment popup of the post screen when a touch lands outside the popup window, and
 * leaves touches inside it to the popup's own views.
 */
package com.ralnevio.duolake.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the comment popup closes it.
 */
class PopupTouchListener implements View.OnTouchListener {
	final ForumDetailActivity activity;

	PopupTouchListener(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_OUTSIDE reaches this listener only for a popup set to watch outside touches; any
		// other action returns false, so taps on the popup's fields still work.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.dismissPopupWindow();
			return true;
		}
		return false;
	}
}
