/*
 * Thread that loads the source list and then sends message 103 so the handler fills the adapter.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.utils.HouseXmlParser;

class HouseSortLoadThread extends Thread {
	final HouseListActivity activity;

	HouseSortLoadThread(HouseListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fromList = HouseXmlParser.loadFromList(activity.mContext);
		activity.mHandler.sendEmptyMessage(103);
	}
}
