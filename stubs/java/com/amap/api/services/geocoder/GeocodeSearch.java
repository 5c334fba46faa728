/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.geocoder;

/** Address look-ups; the app only implements its listener (rCode 0 = found). */
public class GeocodeSearch {

    /** Told the answer to an address look-up and to a point look-up. */
    public interface OnGeocodeSearchListener {

        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }
}
