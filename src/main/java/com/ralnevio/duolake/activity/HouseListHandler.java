/*
 * Handler that moves the loaded lists into their adapters, so the loader threads can parse off the
 * main thread and only the adapter update runs here.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

class HouseListHandler extends Handler {
	final HouseListActivity activity;
	HouseListHandler(HouseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 101 is sent by HouseRentLoadThread, and 103 by HouseSortLoadThread once fromList is set.
		case 101:
			activity.rentListAdapter.setData(activity.rentList);
			break;
		case 102:
			activity.sortAdapter.setData(activity.roomList);
			break;
		case 103:
			activity.sortAdapter.setData(activity.fromList);
			break;
		}
	}
}
