/*
 * Centres a map on a target point and shows the distance to it from the last position held in
 * LocationCache. The target's coordinates arrive as text extras and are parsed to doubles.
 */
package com.ralnevio.duolake.activity;

import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * The way from the user's last position to the point in "csl.map.lat" / "csl.map.lng" (text):
 * a map looking at the target and the distance to it.
 */
public class SimpleGPSNaviActivity extends BaseActivity {

    @BindView(id = R.id.location_map_view)
    private MapView mapView;
    @BindView(id = R.id.navi_distance_tv)
    private TextView distanceText;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_navi_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.title_navigation));
        // Double.parseDouble throws on a null or non-numeric extra, so the caller must pass both
        // coordinates as decimal text.
        double lat = Double.parseDouble(getIntent().getStringExtra("csl.map.lat"));
        double lng = Double.parseDouble(getIntent().getStringExtra("csl.map.lng"));
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        // The distance runs from whatever position LocationCache last held to the target; the map
        // only moves its camera and draws no route.
        distanceText.setText(StringFormatter.format(this, R.string.navi_distance_format,
                HtmlTextUtils.formatDistance(LocationCache.latitude, LocationCache.longitude, lat, lng)));
    }
}
