/*
 * Title bar action that hands every click straight to the activity's submitForumApply, ignoring
 * the clicked view and any parameters.
 */
package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * The save word of the moderator application sends it.
 */
class ForumApplyTitleListener implements TitleBarActionListener {
	final ForumApplyHostActivity activity;

	ForumApplyTitleListener(ForumApplyHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {
		activity.submitForumApply();
	}
}
