/*
 * Row click handler for the user's forum list; it opens the detail screen of the tapped post.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the post of a row of the user's forum list.
 */
class ForumItemClickListener implements AdapterView.OnItemClickListener {
	final MyForumActivity activity;

	ForumItemClickListener(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ForumDetailActivity.class);
		// position indexes the activity's forumBeans directly, so that list must stay in step with
		// the rows shown, with no header rows ahead of it.
		intent.putExtra(ForumDetailActivity.KEY_ID, activity.forumBeans.get(position).getId());
		activity.startActivity(intent);
	}
}
