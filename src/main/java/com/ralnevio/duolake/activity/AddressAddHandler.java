/*
 * Handles messages for AddressAddActivity; it defines no cases, so every message goes to the base
 * Handler.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

class AddressAddHandler extends Handler {
	final AddressAddActivity activity;

	AddressAddHandler(AddressAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		default:
			super.handleMessage(msg);
		}
	}
	
}
