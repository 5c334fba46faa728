package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

class HouseListPullListener implements ListViewPullListener<ListView> {
	final HouseListActivity activity;

	HouseListPullListener(HouseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onHeaderRefresh(ListViewPullBase<ListView> arg0) {
		// A header pull restarts at page 0; a footer pull reuses the current page.
		activity.page = 0;
		activity.getHouseListData();
	}
	@Override
	public void onFooterRefresh(ListViewPullBase<ListView> arg0) {
		activity.getHouseListData();
	}
}
