/*
 * Item-click listener for the house list that opens the detail screen for the tapped house.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HouseListItemClick implements AdapterView.OnItemClickListener{
	final HouseListActivity activity;

	HouseListItemClick(HouseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.mActivity, HouseDetailActivity.class);
		// The detail screen gets the house id under "intent.detailId".
		intent.putExtra("intent.detailId", activity.houseInfoList.get(position).getId());
		activity.startActivity(intent);
	}
}
