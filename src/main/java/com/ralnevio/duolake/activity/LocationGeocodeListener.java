/*
 * Geocode listener that fills the activity's POI list from reverse-geocode results, sent after the
 * camera moves.
 */
package com.ralnevio.duolake.activity;

import android.util.Log;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

class LocationGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener{
	final GLocationMapActivity activity;

	LocationGeocodeListener(GLocationMapActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		Log.d("mm", "onGeocodeSearched");
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The progress dialog is cancelled whether or not the search succeeded.
		activity.cancelProgressDialog();
		// Only code 0 updates the list; any other code keeps the POIs from before.
		if (rCode == 0) {
			List<PoiItem> poiList = result.getRegeocodeAddress().getPois();
			// The list is cleared and refilled in place, so the adapter keeps the same list object
			// and notifyDataSetChanged is enough.
			activity.itemList.clear();
			activity.itemList.addAll(poiList);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
