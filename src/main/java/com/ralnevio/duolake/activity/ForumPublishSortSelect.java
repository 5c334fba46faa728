/*
 * Item-click listener for the forum sort popup that records the chosen sort and shows its title.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

class ForumPublishSortSelect implements AdapterView.OnItemClickListener {
	final ForumPublishPostActivity activity;

	ForumPublishSortSelect(ForumPublishPostActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dismissPopupWindow();
		// selectedPos is what ForumPublishSubmitRunnable later uses to pick the sort id, so it
		// must match the row shown in tv_sort.
		activity.selectedPos = position;
		activity.tv_sort.setText(activity.forumSorts.get(position).getTitle());
	}
}
