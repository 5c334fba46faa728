/*
 * Item-click listener for the comment list of a ForumDetailActivity, holding that activity so a
 * tap can reach its state.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

class ForumDetailCommentClick implements AdapterView.OnItemClickListener{
	final ForumDetailActivity activity;
	ForumDetailCommentClick(ForumDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
}
