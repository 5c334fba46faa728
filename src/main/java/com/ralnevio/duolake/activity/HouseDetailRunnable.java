/*
 * Runnable that requests house detail for the activity's house id and current page, read when it
 * runs.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.HouseRequestHelper;

class HouseDetailRunnable implements Runnable {
	final HouseDetailActivity activity;
	HouseDetailRunnable(HouseDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		HouseRequestHelper.getHouseDetail(activity, activity.houseId, activity.page);
	}
}
