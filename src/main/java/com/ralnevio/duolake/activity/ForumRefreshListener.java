package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

/**
 * Pull down reloads the user's forum list from its first page, pull up loads the next page.
 */
class ForumRefreshListener implements ListViewPullListener<ListView> {
	final MyForumActivity activity;

	ForumRefreshListener(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(ListViewPullBase<ListView> refreshView) {
		// Resetting page to 0 first makes the same call fetch from the start.
		activity.page = 0;
		activity.getForumListData();
	}

	@Override
	public void onPullUp(ListViewPullBase<ListView> refreshView) {
		// page is left as it is, so getForumListData continues from it.
		activity.getForumListData();
	}
}
