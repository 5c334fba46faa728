package com.ralnevio.duolake.activity;

import android.webkit.WebView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;

/**
 * The web map page marking the point in "csl.map.lat" / "csl.map.lng"; a failed load shows the
 * empty view.
 */
public class BBGMapActivity extends BaseActivity {

    /** The web map's marker page: longitude, then latitude. */
    private static final String MAP_URL = "https://uri.amap.com/marker?position=%s,%s";

    @BindView(id = R.id.map_webview)
    private WebView mWebView;
    @BindView(id = R.id.empty_layout)
    EmptyLayout mEmptyView;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_bbg_map_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.title_location));
        // Missing extras default to 0, so the marker then sits at 0,0.
        double lat = getIntent().getDoubleExtra("csl.map.lat", 0);
        double lng = getIntent().getDoubleExtra("csl.map.lng", 0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new BBGMapWebViewClient(this));
        // %s formats each double with Double.toString, so no locale comma appears. For example,
        // lng 116.4 and lat 39.9 give position=116.4,39.9.
        mWebView.loadUrl(String.format(MAP_URL, lng, lat));
    }
}
