/*
 * Title-bar action for AddressAddActivity that submits the address form only when the activity
 * reports the network as available.
 */
package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class AddressAddTitleBarClick implements TitleBarActionListener {
	final AddressAddActivity activity;
	AddressAddTitleBarClick(AddressAddActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTitleBarClick(View v, Object... params) {
		// With no network nothing happens here, and submit is not called.
		if(activity.enableNetwork()){
			activity.submit();
		}
	}
}
