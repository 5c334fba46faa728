/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.core;

/** A named place near a looked-up point. */
public class PoiItem {

    private final String title;
    private final LatLonPoint point;

    public PoiItem(String title, LatLonPoint point) {
        this.title = title;
        this.point = point;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }
}
