/*
 * Pull listener for the house list: pulling down reloads from page 0, pulling up loads again with
 * the current page.
 */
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
	public void onPullDown(ListViewPullBase<ListView> arg0) {
		// The page is reset before the request, so the list starts again from its first page.
		activity.page = 0;
		activity.getHouseListData();
	}
	@Override
	public void onPullUp(ListViewPullBase<ListView> arg0) {
		activity.getHouseListData();
	}
}
