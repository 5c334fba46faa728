/*
 * Pull listener for the forum detail: pulling down reloads from page 0, pulling up loads the next
 * comment page.
 */
package com.ralnevio.duolake.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumDetailPullListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final ForumDetailActivity activity;
	ForumDetailPullListener(ForumDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Page is reset before the reload, so the comment list starts again from its first page.
		activity.page = 0;
		activity.getForumDetail();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.isSubmitRefresh = false;
		// A last page of exactly 10 items counts as full, so another page may exist; after a page
		// of 7 items, pulling up loads nothing.
		if(activity.lastPageSize == 10){//标识有更多数据
			activity.page++;
			activity.getCommentListData();
		}
	}
}
