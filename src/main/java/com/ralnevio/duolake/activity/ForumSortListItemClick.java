/*
 * Item-click listener for the forum sort list that opens ForumSortActivity for the tapped sort.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ForumSortListItemClick implements AdapterView.OnItemClickListener{
	final ForumSortListActivity activity;
	ForumSortListItemClick(ForumSortListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(activity, ForumSortActivity.class);
		// The sort id is passed as a String under "forumSortId", not as a number.
		intent.putExtra("forumSortId", String.valueOf(activity.forumSort.get(position).getId()));
		activity.startActivity(intent);
	}
}
