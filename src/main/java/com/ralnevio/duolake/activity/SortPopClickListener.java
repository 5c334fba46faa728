package com.ralnevio.duolake.activity;

import android.view.View;

/**
 * The shaded area and the cancel word close the board picker of the moderator application.
 */
class SortPopClickListener implements View.OnClickListener {
	final ForumApplyHostActivity activity;

	SortPopClickListener(ForumApplyHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes without changing the board, since selectedPos and forumSort are left as they
		// were.
		activity.dismissPopupWindow();
	}
}
