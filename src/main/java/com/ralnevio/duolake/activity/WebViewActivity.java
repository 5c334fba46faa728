/*
 * Loads a URL in a WebView with JavaScript on, under a title bar that either shows only the title
 * or also offers sharing. A share click reads the logged-in user, if any, from mUserPreference and
 * passes the page's name and URL to ShareHelper.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * Shows the page in "uri_key" under the title in "name"; with "shareflag" the title bar offers
 * to share the page.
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
        final String name = getIntent().getStringExtra("name");
        final String uri = getIntent().getStringExtra("uri_key");
        if (getIntent().getBooleanExtra("shareflag", false)) {
            TitleBars.createShareTitleBar(mActivity, name).setTitleBarListener(new TitleBarActionListener() {
                @Override
                public void onTitleBarClick(View v, Object... params) {
                    // With no stored user, the page is shared with a null user id.
                    LoginBean user = mUserPreference.getObject("APP_USER_KEY");
                    // A page is none of the server's share types (1, 5, 8, 10): type 0, no item.
                    ShareHelper.getInstance().showShareDialog(WebViewActivity.this, name, name, null, 0,
                            user == null ? null : user.id, "0", uri);
                }
            });
        } else {
            TitleBars.createTextOnlyTitleBar(mActivity, name);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(uri);
    }
}
