/*
 * The map starts at the cached location, and listeners react to camera moves, geocode results and
 * taps on the list of nearby places. getAddress starts an asynchronous reverse geocode whose
 * result goes to LocationGeocodeListener. getAddressSuccess ends the screen with the chosen name
 * as its result. The map, point, centre and item fields are package visible so those helper
 * classes can read and fill them.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.graphics.Point;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.PoiListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place on a map: the places near the point under the map's centre are listed, and the
 * one tapped goes back to the caller by name under "address".
 */
public class GLocationMapActivity extends BaseActivity {

    public static final String KEY_ADDRESS = "address";

    @BindView(id = R.id.location_map_view)
    private MapView mapView;
    @BindView(id = R.id.location_poi_lv)
    private ListView poiList;

    AMap mAMap;
    LatLng point;
    Point centerPoint;
    /**
     * Final and shared with the adapter, so it is filled in place rather than replaced.
     */
    final List<PoiItem> itemList = new ArrayList<PoiItem>();
    PoiListAdapter adapter;
    private GeocodeSearch geocodeSearch;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_location_map_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createSelLocationTitleBar(mActivity);
        adapter = new PoiListAdapter(poiList, itemList);
        poiList.setAdapter(adapter);
        poiList.setOnItemClickListener(new LocationPoiItemClick(this));
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new LocationGeocodeListener(this));
        mAMap = mapView.getMap();
        mAMap.setOnCameraChangeListener(new LocationCameraListener(this));
        // Half the map view's width and height at this moment; a view reports 0 for both before
        // its first layout.
        centerPoint = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        // Moves to the coordinates cached in LocationCache.
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationCache.latitude, LocationCache.longitude)));
    }

    final void getAddress(double latitude, double longitude) {
        showProgressDialog();
        // Reverse-geocodes the point with a radius of 200 in the GeocodeSearch.AMAP coordinate
        // type. The result comes back on the listener set in initWidget, not here.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200,
                GeocodeSearch.AMAP));
    }

    final void getAddressSuccess(String name) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ADDRESS, name);
        // The caller receives the name under KEY_ADDRESS with RESULT_OK; finish then returns to
        // it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
