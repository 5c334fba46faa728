/*
 * Shows one yellow-pages entry in a WebView, loading the address UrlBuilder builds from the entry
 * id and the stored user's id.
 */
package com.ralnevio.duolake.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.utils.UrlBuilder;

/**
 * One yellow-pages entry: the page UrlBuilder gives for the "intent.detailId" extra.
 */
public class YellowPageDetailActivity extends BaseActivity {

    @BindView(id = R.id.webview)
    private WebView mWebView;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_webview);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.title_yellow_page_detail));
        // A logged-out visitor has no stored user, so UrlBuilder gets a null user id rather than
        // the screen failing.
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Giving the WebView a plain WebViewClient keeps links opening inside this view instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(UrlBuilder.getYellowUrl(getIntent().getStringExtra("intent.detailId"),
                user == null ? null : user.id));
    }
}
