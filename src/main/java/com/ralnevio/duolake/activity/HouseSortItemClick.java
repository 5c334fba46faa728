/*
 * Item-click listener for the source filter that sets the identity filter and reloads the house
 * list from page 0.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

class HouseSortItemClick implements AdapterView.OnItemClickListener {
	final HouseListActivity activity;

	HouseSortItemClick(HouseListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.myPopupWindow.dismiss();
		activity.fromPos = position;
		// Row 0 shows defaultFromLabel instead of its own name, but its id is still used as the
		// identity filter.
		if (position == 0) {
			activity.house_sort_from_tv.setText(activity.defaultFromLabel);
		} else {
			activity.house_sort_from_tv.setText(activity.fromList.get(position).getName());
		}
		activity.identity = activity.fromList.get(position).getId();
		// Page goes back to 0 because a new filter makes the earlier pages meaningless.
		activity.page = 0;
		// 获取房源信息
		activity.showProgressDialog();
		activity.getHouseListData();
	}
}
