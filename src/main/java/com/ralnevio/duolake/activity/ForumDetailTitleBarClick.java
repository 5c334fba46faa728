/*
 * Title-bar action for the forum detail screen that hands control to the activity's
 * setIntentResult.
 */
package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class ForumDetailTitleBarClick implements TitleBarActionListener {
	final ForumDetailActivity activity;
	ForumDetailTitleBarClick(ForumDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {
		activity.setIntentResult();
	}
}
