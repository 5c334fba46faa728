/*
 * Handles a tap in the board list of the moderator application: it stores the position and the
 * chosen board on ForumApplyHostActivity, shows the board's title and closes the popup.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the board the user applies to moderate.
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
	final ForumApplyHostActivity activity;

	SortItemClickListener(ForumApplyHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPos = position;
		// forumSorts must be the list behind the tapped rows, because the position indexes it
		// directly.
		activity.forumSort = activity.forumSorts.get(position);
		activity.tv_type.setText(activity.forumSort.getTitle());
		activity.dismissPopupWindow();
	}
}
