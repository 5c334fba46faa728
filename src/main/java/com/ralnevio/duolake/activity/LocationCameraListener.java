/*
 * Map camera listener that reverse-geocodes the map point under the screen centre each time the
 * camera stops moving.
 */
package com.ralnevio.duolake.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

class LocationCameraListener implements AMap.OnCameraChangeListener{
	final GLocationMapActivity activity;

	LocationCameraListener(GLocationMapActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// centerPoint is a screen position, and the projection turns it into latitude and
		// longitude for the current camera.
		activity.point = activity.mAMap.getProjection().fromScreenLocation(activity.centerPoint);
		activity.getAddress(activity.point.latitude, activity.point.longitude);
	}
}
