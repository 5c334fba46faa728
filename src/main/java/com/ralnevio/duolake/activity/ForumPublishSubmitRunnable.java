/*
 * Runnable that sends the create-post request from the state the title-bar click has already
 * stored on the activity.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.ForumRequestHelper;

class ForumPublishSubmitRunnable implements Runnable {
	final ForumPublishPostActivity activity;

	ForumPublishSubmitRunnable(ForumPublishPostActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// The title, content and images are read here, so the title-bar click must set them before
		// this runs; the three empty strings are sent as given.
		ForumRequestHelper.bbsFourmCreate(activity, activity.forumSorts.get(activity.selectedPos).getId(), activity.loginBean.id, activity.title, activity.content,
				"", "", "", activity.images);
	}
}
