/*
 * Item-click listener for the choice list that returns the chosen id and item to the caller and
 * closes the screen.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HouseChooseItemClick implements AdapterView.OnItemClickListener{
	final HouseChooseActivity activity;
	HouseChooseItemClick(HouseChooseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		// For flags 103 and 104 the id is one-based, so position 0 returns "1"; for other flags
		// position 0 returns "0".
		if (activity.flag == 103
				|| activity.flag == 104) {
			intent.putExtra("choose_ID", String.valueOf(position + 1));
		} else {
			intent.putExtra("choose_ID", String.valueOf(position));
		}
		intent.putExtra("choose_obj", (Serializable) activity.nameList[position]);
		// The flag is used as the result code, so the caller can tell which choice came back.
		activity.setResult(activity.flag, intent);
		activity.finish();
	}
}
