/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.core;

/** A point to look up, in degrees. */
public class LatLonPoint {

    public LatLonPoint(double latitude, double longitude) {
    }
}
