/*
 * Callback that passes a loaded ForumBean to the sort activity so it can build its layout.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.activity.fragment.ForumBeanCallback;
import com.ralnevio.duolake.data.forum.ForumBean;

class ForumSortForumCallback implements ForumBeanCallback {
	final ForumSortActivity activity;

	ForumSortForumCallback(ForumSortActivity activity){
		this.activity = activity;
	}
	@Override
	public void onForumLoaded(ForumBean result) {
		activity.initLayout(result);
	}
	
}
