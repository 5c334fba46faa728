/*
 * Shows a paged list of news for one category, sorted by newest or by hottest, with a popup for
 * switching categories. initData picks the starting category from the intent or from the first
 * known category. initView builds the animation, the title bar and the list, and loads page 0.
 * Every load goes through requestDataThread, which runs RequestDataTask on a new thread. The
 * answer arrives in dispatchNetResponse, which fills newsListItem, decides whether pulling up can
 * load more and hands failures to mHandler as messages.
 */
package com.ralnevio.duolake.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.NewsAdapter;
import com.ralnevio.duolake.adapter.news.NewsTypeListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.NewsBean;
import com.ralnevio.duolake.data.home.AppNewsCategotyEntity;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询列表
 */
public class NewsLocalActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(id = R.id.hot_img)
    ImageView iv_hot;
    @BindView(id = R.id.new_img)
    ImageView iv_news;
    @BindView(click = true, id = R.id.news_hot)
    RelativeLayout mHotLayout;
    @BindView(click = true, id = R.id.news_new)
    RelativeLayout mNewsLayout;
    @BindView(click = true, id = R.id.news_type)
    RelativeLayout mTypeLayout;
    @BindView(id = R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(id = R.id.select_type_txt)
    TextView select_type_txt;
    PullToRefreshListView mInfoList;
    NewsAdapter mInfoItemAdapter;
    @BindView(id = R.id.public_title_bar)
    RelativeLayout mTitleBarLayout;
    /**
     * Zero-based page for the next request; pullDown and the sort tabs reset it to 0, and only a
     * full page of 10 advances it.
     */
    int mPage = 0;
    /**
     * Size of the last non-empty page received; pullDown resets it to 0 together with the page.
     */
    int mRequestDataSize = 0;
    Context mContext;
    @BindView(id = R.id.select_parent)
    LinearLayout select_parent;
    private TitleBarBuilder mTitleBar;
    static final private int REQUEST_DATA_SUCCESS = 1;
    private TranslateAnimation mTranslateReback;
    private NewsTypeListAdapter mInfoTitleTypeAdapter;
    /**
     * Index in newSortItem that is highlighted when the category popup opens; onTitleItemClick
     * updates it.
     */
    private int mTitleSelectPosition = 0;
    private NewsBean mTopOneNews;
    int mType;
    List<NewsBean> newsListItem;
    List<AppNewsCategotyEntity> newSortItem;
    // 排序方式
    int mOrder_type = 2;
    private Handler mHandler = new NewsLocalHandler(this);

    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        switch (operaId) {
            case 4112:
                mInfoList.onRefreshComplete();
                cancelProgressDialog();
                // Only a "500" flag changes the list; "-2" and every other flag are handed to
                // mHandler as two different messages, and the list stays as it was.
                if (flag.equals("500")) {
                    List<NewsBean> newsList = (List<NewsBean>) bean;
                    if (newsList != null && newsList.size() > 0) {
                        mRequestDataSize = newsList.size();
                        // Page 0 replaces the rows and later pages append. Example: 10 items on
                        // page 0 give 10 rows, mPage 1 and both pull directions; a following page
                        // of 4 makes 14 rows and leaves only pull-down, because 4 is not 10.
                        if (mPage == 0) {
                            newsListItem.clear();
                            newsListItem.addAll(newsList);
                        } else {
                            newsListItem.addAll(newsList);
                        }
                        if (mRequestDataSize == 10) {
                            mPage++;
                            mInfoList.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mInfoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // After each page the first row is flagged as the top item; the list
                        // cannot be empty here, because this branch only runs for a non-empty
                        // page.
                        newsListItem.get(0).setTopOne(true);
                        setPullToRefresh();
                        if (newsListItem.size() == 0) {
                            ViewInject.toast(getString(R.string.toast_no_data));
                        }
                        mInfoItemAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(4);
                    } else {
                        cancelProgressDialog();
                        // An empty page clears the list only when it was page 0; on later pages
                        // the rows stay and only the no-data toast is shown.
                        if (mPage == 0) {
                            newsListItem.clear();
                            mInfoItemAdapter.notifyDataSetChanged();
                        }
                        ViewInject.toast(getString(R.string.toast_no_data));
                    }
                } else if (flag.equals("-2")) {
                    mHandler.sendEmptyMessage(260);
                } else {
                    mHandler.sendEmptyMessage(259);
                }
                break;
        }
        super.dispatchNetResponse(flag, operaId, messageJson, bean);
    }

    @Override
    public void initData() {
        mType = getIntent().getIntExtra("parent_id", 0);
        // A non-empty string extra "intent.parentId" overrides the int extra "parent_id", and it
        // must hold a decimal integer for parseInt.
        String newsType = getIntent().getStringExtra("intent.parentId");
        if (!StringUtils.isNullOrEmpty(newsType)) {
            mType = Integer.parseInt(newsType);
        }
        newSortItem = new ArrayList<AppNewsCategotyEntity>();
        newsListItem = new ArrayList<NewsBean>();

        // Categories are copied from the home data held by the application, so the popup adapter
        // works on this activity's own list.
        if (mAppcation.getHomeResultBean().getmNewsCategotyList() != null) {
            newSortItem.clear();
            newSortItem.addAll(mAppcation.getHomeResultBean().getmNewsCategotyList());
        }
        // A positive type takes the title of the matching category and returns; if none matches,
        // the label keeps its layout text. Otherwise the first category becomes the type, and with
        // no categories mType stays as it was read.
        if (mType > 0) {
            for (AppNewsCategotyEntity item : newSortItem) {
                if (item.getId() == mType) {
                    select_type_txt.setText(item.getTitle());
                    return;
                }
            }
        } else if (newSortItem.size() > 0) {
            mType = newSortItem.get(0).getId();
            select_type_txt.setText(newSortItem.get(0).getTitle());
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_fragment_info2);
    }

    // 分类选择弹窗
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void categroryListView() {
        View view = LayoutInflater.from(NewsLocalActivity.this).inflate(
                R.layout.csl_news_type, null);
        // The popup fills the screen and is focusable, so it takes touches until it is dismissed.
        final PopupWindow popWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.update();

        // A transparent background drawable is set so touches outside the popup can close it.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popWindow.setAnimationStyle(R.style.multPopShowTheme);

        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.csl_news_type_parent);
        // The root layout and the list each get a listener that holds the popup, so either of them
        // can act on it.
        parent.setOnClickListener(new CategoryDismissListener(this, popWindow));
        ListView listView = (ListView) view.findViewById(R.id.type_list);
        // The adapter is kept in a field so that onTitleItemClick can move the highlight while the
        // popup is open.
        listView.setAdapter(mInfoTitleTypeAdapter = new NewsTypeListAdapter(this, newSortItem, mTitleSelectPosition));
        popWindow.showAsDropDown(mTypeLayout);

        // The list slides into place using the animation built in initAnim.
        listView.startAnimation(mTranslateReback);

        listView.setOnItemClickListener(new CategoryItemClickListener(this, popWindow));
    }

    final void pullDown() {
        // Resetting the page and the size makes the next answer replace the list instead of
        // appending to it.
        mPage = 0;
        mRequestDataSize = 0;
        requestDataThread();
    }

    private void pullUp() {
        // Loads the page held in mPage, which dispatchNetResponse advanced after the last full
        // page.
        requestDataThread();
    }

    private void initListView() {
        mInfoList = (PullToRefreshListView) findViewById(R.id.info_lv);
        // Starts with pull-down only; pull-up is turned on by dispatchNetResponse once a full page
        // arrives.
        mInfoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mInfoList.setOnRefreshListener(this);
        setPullToRefresh();
        mInfoItemAdapter = new NewsAdapter(this, mInfoList.getRefreshableView(), newsListItem);
        mInfoList.setAdapter(mInfoItemAdapter);
        mInfoList.setOnItemClickListener(this);
        // The dialog shown here is closed by the answer to the page-0 request.
        showProgressDialog();
        pullDown();
    }

    private void initTitleBar() {
        mTitleBar = TitleBars.createNewsIndexTitleBar(mActivity);
        mTitleBar.setTitleBarListener(new TitleBarClickListener(this));
    }

    private void initView() {
        mContext = this;
        initAnim();
        initTitleBar();
        initListView();
    }

    private void initAnim() {
        // Moves the view from one of its own heights above down to its place; fillAfter keeps it
        // there when the 500 ms run ends.
        mTranslateReback = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mTranslateReback.setDuration(500);
        mTranslateReback.setFillAfter(true);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 点击事件
    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_hot:
                iv_news.setVisibility(View.GONE);
                iv_hot.setVisibility(View.VISIBLE);
                // Each sort tab sets its order, goes back to page 0, empties the list at once and
                // limits pulling to the top before loading again.
                mOrder_type = 3;
                mPage = 0;
                if (newsListItem != null && mInfoItemAdapter != null) {
                    newsListItem.clear();
                    mInfoItemAdapter.notifyDataSetChanged();
                }
                showProgressDialog();
                mInfoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                requestDataThread();
                break;
            case R.id.news_new:
                iv_news.setVisibility(View.VISIBLE);
                iv_hot.setVisibility(View.GONE);
                mOrder_type = 2;
                showProgressDialog();
                mInfoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPage = 0;
                if (newsListItem != null && mInfoItemAdapter != null) {
                    newsListItem.clear();
                    mInfoItemAdapter.notifyDataSetChanged();
                }
                requestDataThread();
                break;
            case R.id.news_type:
                categroryListView();
                break;
        }
    }

    final void setPullToRefresh() {
        // getLoadingLayoutProxy(false, true) addresses the bottom loading view and (true, false)
        // the top one, so the footer and the header get their own labels.
        mInfoList.getLoadingLayoutProxy(false, true)
                .setPullLabel(
                        getString(R.string.pull_to_refresh_footer_pull_label));
        mInfoList.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        getString(R.string.pull_to_refresh_footer_refreshing_label));
        mInfoList.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        getString(R.string.pull_to_refresh_footer_release_label));
        mInfoList.getLoadingLayoutProxy(true, false).setPullLabel(
                getString(R.string.pull_to_refresh_pull_label));
        mInfoList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getString(R.string.pull_to_refresh_refreshing_label));
        mInfoList.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getString(R.string.pull_to_refresh_release_label));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestDataThread() {
        // Each call starts a new thread that runs RequestDataTask built with this activity.
        new Thread(new RequestDataTask(this)).start();
    }

    public void onTitleItemClick(int position) {
        mTitleSelectPosition = position;
        if (mInfoTitleTypeAdapter != null) {
            mInfoTitleTypeAdapter.setSelectedPosition(mTitleSelectPosition);
        }
        // The chosen category's id becomes the type and page 0 is loaded; the old rows stay until
        // that answer replaces them.
        mType = newSortItem.get(position).getId();
        showProgressDialog();
        pullDown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, NewsdetailsActivity.class);
        // Shifts the tapped position down by one to account for the list header: position 3 opens
        // item 2, while position 0 stays 0.
        if (position > 0) {// 减去自定义headview
            position--;
        }
        intent.putExtra("intent.detailId",
                String.valueOf(newsListItem.get(position).getId()));
        intent.putExtra("news", newsListItem.get(position));
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pullDown();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pullUp();
    }

    private void delayedPullDown() {
        mHandler.postDelayed(new DelayedPullDownTask(this), 200);
    }

    /**
     * Loads the list again from its first page, as the failure dialog offers.
     */
    final void reload() {
        showProgressDialog();
        pullDown();
    }
}
