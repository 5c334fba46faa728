/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A point-to-address look-up: the point, a radius in metres and the coordinate system. */
public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;

    /**
     * This stub drops latLonType. AMap's query keeps it.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
