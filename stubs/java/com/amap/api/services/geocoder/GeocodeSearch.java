/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Address look-ups. With no geocoding service here, a point look-up answers (rCode 0 = found,
 * on the main thread) with the places in NEARBY: none unless a test adds some.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** The places this stand-in answers with. */
    public static final List<PoiItem> NEARBY = new ArrayList<PoiItem>();

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(new ArrayList<PoiItem>(NEARBY)));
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
