/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.core;

/** A named place near a looked-up point. */
public class PoiItem {

    private final String title;

    public PoiItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
