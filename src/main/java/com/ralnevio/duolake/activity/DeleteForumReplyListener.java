/*
 * On confirm, shows progress and deletes the user's replies on the given post. It uses the same
 * call as post deletion but passes 2 instead of 1.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;

/**
 * Deletes the user's replies on a post.
 */
class DeleteForumReplyListener implements ConfirmCallback {
	final MyForumActivity activity;
	final String forumId;

	DeleteForumReplyListener(MyForumActivity activity, String forumId) {
		this.activity = activity;
		this.forumId = forumId;
	}

	@Override
	public void onConfirm() {
		activity.showProgressDialog();
		ForumRequestHelper.deleteMyForum(activity, activity.mLoginBean.id, forumId, 2);
	}
}
