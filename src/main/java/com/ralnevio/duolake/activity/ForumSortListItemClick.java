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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent=new Intent(activity, ForumSortActivity.class);
		// The sort id is passed as a string, not an int.
		intent.putExtra("forumSortId", String.valueOf(activity.forumSort.get(arg2).getId()));
		activity.startActivity(intent);
	}
}
