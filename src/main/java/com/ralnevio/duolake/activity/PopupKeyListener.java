/*
 * Closes the comment popup of the post screen when Back is released, and lets every other key
 * event pass on to the popup's other handlers.
 */
package com.ralnevio.duolake.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes the comment popup.
 */
class PopupKeyListener implements View.OnKeyListener {
	final ForumDetailActivity activity;

	PopupKeyListener(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the release of Back is handled and consumed; the press of Back and any other key
		// return false, so the popup does not swallow them.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.dismissPopupWindow();
			return true;
		}
		return false;
	}
}
