/*
 * Title-bar action that opens the publish screen for the current forum sort, and only when the
 * network is available.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class ForumSortPublishClick implements TitleBarActionListener {
	final ForumSortActivity activity;

	ForumSortPublishClick(ForumSortActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {
		if(activity.enableNetwork()){
			Intent intent = new Intent(activity, ForumPublishPostActivity.class);
			// The whole forumSort object is passed under KEY_OBJ, so the publish screen can read
			// it without loading it again.
			intent.putExtra(ForumPublishPostActivity.KEY_OBJ,activity.forumSort);
			activity.startActivity(intent);
		}
	}
}
