/*
 * Runnable that sends the publish request for the given forum id and user id.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.ForumRequestHelper;

class ForumPublishRunnable implements Runnable {
	final ForumPublishPostActivity activity;
	final int forumId;
	final int userId;
	/**
	 * Both ids are fixed at construction, unlike other runnables here that read the activity when
	 * they run.
	 */
	ForumPublishRunnable(ForumPublishPostActivity activity, int forumId, int userId){
		this.activity = activity;
		this.forumId = forumId;
		this.userId = userId;
	}
	@Override
	public void run() {
		ForumRequestHelper.bbsForumPublish(activity, forumId, userId);
	}

}
