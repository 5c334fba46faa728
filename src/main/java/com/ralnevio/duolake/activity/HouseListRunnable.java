package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.HouseRequestHelper;

class HouseListRunnable implements Runnable {
	final HouseListActivity activity;

	HouseListRunnable(HouseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// room and identity are passed twice, in two parameter positions.
		HouseRequestHelper.getHouseList(activity, null, activity.page, activity.maxRent, activity.minRent, activity.room, activity.hall, activity.identity,
				activity.room, activity.identity);
	}
}
