/*
 * Runnable that requests the house list using the filters stored on the activity at the time it
 * runs.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.HouseRequestHelper;

class HouseListRunnable implements Runnable {
	final HouseListActivity activity;

	HouseListRunnable(HouseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// The first argument and the last two are sent as null; the rent, room, hall and identity
		// filters come from the activity.
		HouseRequestHelper.getHouseList(activity, null, activity.page, activity.maxRent, activity.minRent, activity.room, activity.hall, activity.identity,
				null, null);
	}
}
