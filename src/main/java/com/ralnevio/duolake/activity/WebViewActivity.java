package com.ralnevio.duolake.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * Shows the page in "uri_key" under the title in "name".
 */
public class WebViewActivity extends BaseActivity {

    @BindView(id = R.id.webview)
    private WebView mWebView;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_webview);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getIntent().getStringExtra("name"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("uri_key"));
    }
}
