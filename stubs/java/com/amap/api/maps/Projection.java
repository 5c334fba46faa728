/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/** Turns screen points into map points; with no map drawn, every point is the camera target. */
public class Projection {

    private final LatLng target;

    Projection(LatLng target) {
        this.target = target;
    }

    /**
     * The point is ignored in this stub. In AMap the result depends on the screen point.
     */
    public LatLng fromScreenLocation(Point point) {
        return target;
    }
}
