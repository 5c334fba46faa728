/*
 * Pull listener for house detail: both pull directions reload the same house info.
 */
package com.ralnevio.duolake.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HouseDetailPullListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
	final HouseDetailActivity activity;
	HouseDetailPullListener(HouseDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> arg0) {
		// The page is not changed here, so pulling down and pulling up do the same thing.
		activity.getHouseInfoData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> arg0) {
		activity.getHouseInfoData();
	}
}
