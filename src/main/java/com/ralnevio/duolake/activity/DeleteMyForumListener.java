/*
 * On confirm, shows progress and asks the server to delete the user's post with the given id. It
 * passes 1 to the call that deletes replies with 2.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;

/**
 * Deletes one of the user's posts.
 */
class DeleteMyForumListener implements ConfirmCallback {
	final MyForumActivity activity;
	final String forumId;

	DeleteMyForumListener(MyForumActivity activity, String forumId) {
		this.activity = activity;
		this.forumId = forumId;
	}

	@Override
	public void onConfirm() {
		activity.showProgressDialog();
		ForumRequestHelper.deleteMyForum(activity, activity.mLoginBean.id, forumId, 1);
	}
}
