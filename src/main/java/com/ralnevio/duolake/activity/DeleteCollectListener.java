/*
 * On confirm, shows progress and asks the server to remove the collected post, sending 5, the post
 * id and the user id.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;

/**
 * Removes a post from the user's collection.
 */
class DeleteCollectListener implements ConfirmCallback {
	final MyForumActivity activity;
	final String forumId;

	DeleteCollectListener(MyForumActivity activity, String forumId) {
		this.activity = activity;
		this.forumId = forumId;
	}

	@Override
	public void onConfirm() {
		activity.showProgressDialog();
		MineRemoteRequestHelper.deteteCollectData(activity, 5, forumId, activity.mLoginBean.id);
	}
}
