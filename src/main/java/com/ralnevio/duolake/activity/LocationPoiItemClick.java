/*
 * Item-click listener for the POI list that returns the tapped POI's name to the activity.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class LocationPoiItemClick implements AdapterView.OnItemClickListener {
	final GLocationMapActivity activity;

	LocationPoiItemClick(GLocationMapActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiItem item = activity.itemList.get(position);
		String name = null;
		// A null item gives a null name, and getAddressSuccess is still called with it.
		if(item != null){
			name = item.getTitle();//POI的名字
		}
		activity.getAddressSuccess(name);
	}
}
