/*
 * Title-bar action that opens the house publish screen, but only for a logged-in user.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class HouseListPublishClick implements TitleBarActionListener {
	final HouseListActivity activity;

	HouseListPublishClick(HouseListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {
		if(activity.isLogined()){
			Intent intent = new Intent(activity.mContext, HousePublishActivity.class);
			// Request code 100 lets the list screen know the result came from publishing.
			activity.startActivityForResult(intent,100);
		}
	}
}
