/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.core;

/** A point to look up, in degrees. */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
