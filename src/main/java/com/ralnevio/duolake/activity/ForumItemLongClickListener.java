package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row of the user's forum list offers to delete it.
 */
class ForumItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyForumActivity activity;

	ForumItemLongClickListener(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// delPosition is kept for later use. Returning true consumes the long press, so a normal
		// click does not also fire.
		activity.delPosition = position;
		activity.showDelDialog(position);
		return true;
	}
}
