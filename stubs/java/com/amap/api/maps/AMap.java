/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** A map that is not drawn: it only holds where its camera looks. */
public class AMap {

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0));

    public Projection getProjection() {
        return new Projection(cameraPosition.target);
    }

    /** Told when the camera moves and when it stops. */
    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
