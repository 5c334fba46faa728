/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.duolake.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Address look-ups. With no geocoding service here, a point look-up answers (rCode 0 = found,
 * on the main thread) with the places in NEARBY within the query's radius of its point: none
 * unless a test adds some.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** The places this stand-in answers with when near the asked point. */
    public static final List<PoiItem> NEARBY = new ArrayList<PoiItem>();

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<PoiItem> near = new ArrayList<PoiItem>();
        for (PoiItem poi : NEARBY) {
            if (HtmlTextUtils.distance(query.getPoint().getLatitude(), query.getPoint().getLongitude(),
                    poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()) <= query.getRadius()) {
                near.add(poi);
            }
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(near));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 0);
            }
        });
    }

    /** Told the answer to an address look-up and to a point look-up. */
    public interface OnGeocodeSearchListener {

        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }
}
