/*
 * Keeps the map page's links inside its WebView. When loading fails, it dismisses the activity's
 * progress dialog and switches the empty view to an error message.
 */
package com.ralnevio.duolake.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.duolake.R;

class BBGMapWebViewClient extends WebViewClient {
    final BBGMapActivity activity;

    BBGMapWebViewClient(BBGMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.cancelProgressDialog();
        // An error state of 1 is left as it is; any other state is replaced by the web-view error
        // text, the error image and type 3.
        if (activity.mEmptyView.getErrorState() != 1) {
            activity.mEmptyView.setErrorMessage(activity.getString(R.string.empty_webview_nodata_error));
            activity.mEmptyView.setErrorImag(R.drawable.cs_error_tips);
            activity.mEmptyView.setErrorType(3);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            view.loadUrl(url);
        }
        // Returning true tells WebView that this method has handled the URL.
        return true;
    }
}
