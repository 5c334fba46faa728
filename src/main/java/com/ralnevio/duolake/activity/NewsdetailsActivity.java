/*
 * Shows a news story's header from a NewsBean, and its body in a WebView loaded from a URL built
 * from the story id. When the list passed the bean, the header is filled at once. Otherwise
 * initDataFromThread requests the bean, and the 4113 reply fills the header. The page loads in
 * both cases, whether or not the header is filled.
 */
package com.ralnevio.duolake.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.NewsBean;
import com.ralnevio.duolake.data.helper.NewsRequestHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.utils.UrlBuilder;

/**
 * One news story: its title and date above the story's page. The story comes with the "news"
 * extra from the list, or is loaded by the "intent.detailId" extra alone.
 */
public class NewsdetailsActivity extends BaseActivity {

    @BindView(id = R.id.news_detail_title_bar)
    private RelativeLayout mTitleBarLayout;
    @BindView(id = R.id.news_detail_title_tv)
    private TextView mTitleTv;
    @BindView(id = R.id.news_detail_date_tv)
    private TextView mDateTv;
    @BindView(id = R.id.webview)
    private WebView mWebView;

    private String mNewsId;
    private NewsBean mNews;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_news_detail);
    }

    @Override
    public void initData() {
        // The id is read even when a bean is passed, because the web page URL is always built from
        // it.
        mNewsId = getIntent().getStringExtra("intent.detailId");
        mNews = (NewsBean) getIntent().getSerializableExtra("news");
    }

    @Override
    public void initWidget() {
        TitleBars.createNewsDetailTitleBar(mActivity, mTitleBarLayout);
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The user id is null when nobody is logged in, so the page is then requested without one.
        mWebView.loadUrl(UrlBuilder.getNewsUrl(mNewsId, user == null ? null : user.id));
        if (mNews != null) {
            showNews();
        }
    }

    @Override
    public void initDataFromThread() {
        // Fetched only when no bean came with the intent, so opening from the list makes no
        // request.
        if (mNews == null) {
            showProgressDialog();
            NewsRequestHelper.getNewsDetail(this, mNewsId);
        }
    }

    private void showNews() {
        mTitleTv.setText(mNews.getTitle());
        mDateTv.setText(mNews.getDate());
    }

    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        // This reply is handled before the base class sees it, and a failure toasts the bean's
        // text. Other request ids go straight to super.
        if (operaId == 4113) {
            if ("500".equals(flag)) {
                mNews = (NewsBean) bean;
                showNews();
            } else {
                ViewInject.toast(bean.toString());
            }
        }
        super.dispatchNetResponse(flag, operaId, messageJson, bean);
    }
}
