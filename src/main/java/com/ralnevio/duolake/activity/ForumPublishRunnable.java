package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.ForumRequestHelper;

class ForumPublishRunnable implements Runnable {
	final ForumPublishPostActivity activity;
	final int firstId;
	final int secondId;
	ForumPublishRunnable(ForumPublishPostActivity activity, int firstId, int secondId){
		this.activity = activity;
		this.firstId = firstId;
		this.secondId = secondId;
	}
	@Override
	public void run() {
		// Passes both ids unchanged to the publish request.
		ForumRequestHelper.bbsForumPublish(activity, firstId, secondId);
	}

}
