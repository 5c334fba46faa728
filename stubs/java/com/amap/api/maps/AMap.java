/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** A map that is not drawn: it only holds where its camera looks and tells its listener of moves. */
public class AMap {

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0));
    private OnCameraChangeListener cameraListener;

    public Projection getProjection() {
        return new Projection(cameraPosition.target);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Moves the camera at once; the listener hears the move and its end. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target);
        if (cameraListener != null) {
            cameraListener.onCameraChange(cameraPosition);
            cameraListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** Told when the camera moves and when it stops. */
    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
