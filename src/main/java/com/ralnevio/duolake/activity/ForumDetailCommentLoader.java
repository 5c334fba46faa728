/*
 * Runnable that requests one page of comments for the activity's forum id, reading activity.page
 * when it runs.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.CommonRequestHelper;

class ForumDetailCommentLoader implements Runnable {
	final ForumDetailActivity activity;

	ForumDetailCommentLoader(ForumDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// The page is read at run time, so page changes made before this runs are used.
		CommonRequestHelper.getCommentList(activity, activity.forumId, 4, activity.page);
	}

}
