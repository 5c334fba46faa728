/*
 * Thread that parses the rent options and then sends message 101 so the handler fills the adapter.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.utils.HouseXmlParser;

class HouseRentLoadThread extends Thread {
	final HouseListActivity activity;

	HouseRentLoadThread(HouseListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.rentList = HouseXmlParser.parseRentXml(activity);
		activity.mHandler.sendEmptyMessage(101);
	}
}
