/*
 * Runnable that requests the detail of the activity's current forum id.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.ForumRequestHelper;

class ForumDetailLoader implements Runnable {
	final ForumDetailActivity activity;

	ForumDetailLoader(ForumDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		ForumRequestHelper.getForumDetail(activity, activity.forumId);
	}

}
