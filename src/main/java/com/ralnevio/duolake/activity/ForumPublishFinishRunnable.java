/*
 * Runnable that ends the publish screen after a post succeeds, first broadcasting the refresh
 * action that ForumSortRefreshReceiver listens for.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;

class ForumPublishFinishRunnable implements Runnable {
	final ForumPublishPostActivity activity;

	ForumPublishFinishRunnable(ForumPublishPostActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// The broadcast makes the forum sort screen switch to its newest tab; it is sent before
		// finish.
		Intent intent = new Intent("com.forumsortfragment.refresh");
		activity.sendBroadcast(intent);
		activity.finish();
	}

}
