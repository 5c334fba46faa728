/*
 * Reads the target from the launching Intent and moves the map camera there once, in initWidget,
 * under a text-only title bar.
 */
package com.ralnevio.duolake.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * A map looking at the point in "csl.map.lat" / "csl.map.lng".
 */
public class MapActivity extends BaseActivity {

    @BindView(id = R.id.location_map_view)
    private MapView mapView;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_map_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.title_location));
        // Each missing extra defaults to 0, so with no extras at all the map centres on latitude
        // 0, longitude 0.
        LatLng target = new LatLng(getIntent().getDoubleExtra("csl.map.lat", 0),
                getIntent().getDoubleExtra("csl.map.lng", 0));
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(target));
    }
}
