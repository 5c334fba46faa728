package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Brings back the post's bottom bar when the comment popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ForumDetailActivity activity;

	PopupDismissListener(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Runs on every close of the popup, so each way of closing brings the bar back and clears
		// iskeydownHidden.
		activity.forum_detail_bottom_ll.setVisibility(View.VISIBLE);
		activity.iskeydownHidden = false;
	}
}
