/*
 * Confirm callback that calls the house's contact number once the user agrees.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.duolake.callback.ConfirmCallback;

class HouseDetailCallClick implements ConfirmCallback {
	final HouseDetailActivity activity;
	HouseDetailCallClick(HouseDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		// ACTION_CALL dials at once, with no dialer screen in between, and needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + activity.houseDetail.getMobile()));
		activity.startActivity(intent);
	}
}
