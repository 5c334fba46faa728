/*
 * Shows the signed-in user's forum posts in a pull-to-refresh list, with the kind of list chosen
 * by the "type" intent extra: null loads the collection list, while "1" and "2" pick other title
 * bars, requests and delete dialogs. initData creates the shared forumBeans list and reads type.
 * initWidget builds the title bar and, only when the network is available, the list views.
 * initDataFromThread sends the first request. Responses return through dispatchNetResponse, which
 * appends a page or removes a deleted row and then refreshes the adapter.
 */
package com.ralnevio.duolake.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ForumListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的论坛 || 我的收藏
 */
public class MyForumActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; the same instance is cleared on a page-0 response and
     * appended to on later ones.
     */
    List<ForumBean> forumBeans;

    @BindView(id = R.id.my_forum_list_lv)
    private PullToRefreshList mPullToRefreshList;
    private ListView mListView;
    private ForumListAdapter forumListAdapter;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    public static final String KEY_TYPE = "type";
    /**
     * Null selects the collection mode; any other value goes through Integer.valueOf in
     * getForumListData, so only numeric strings work there.
     */
    String type;
    /**
     * Page index sent with collection requests; it decides whether a response clears the list and
     * only advances after a large enough collection batch.
     */
    int page = 0;
    LoginBean mLoginBean;
    /**
     * Row index removed from forumBeans when a delete response succeeds, so it must still be a
     * valid index at that moment.
     */
    int delPosition;

    @Override
    public void initData() {
        forumBeans = new ArrayList<ForumBean>();
        type = getIntent().getStringExtra(KEY_TYPE); //type如果为空，说明是我的收藏
    }

    @Override
    public void initDataFromThread() {
        if (enableNetwork())
            getForumListData();
    }

    @Override
    public void initWidget() {
        initTitleBar();
        // Without a network only the title bar and empty layout are set up; the list view and
        // adapter are never created.
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
        } else {
            initViews();
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_forum_activity);
    }

    private void initTitleBar() {
        if ("1".equals(type)) {
            TitleBars.createMyForumIndexTitleBar(mActivity);
        } else if ("2".equals(type)) {
            TitleBars.createMyForumReplyTitleBar(mActivity);
        } else {
            TitleBars.createMyForumCollectTitleBar(mActivity);
        }
    }

    private void initViews() {
        showProgressDialog();
        mListView = mPullToRefreshList.getRefreshView();
        mListView.setDivider(new ColorDrawable(android.R.color.transparent));
        mListView.setOverscrollFooter(null);
        mListView.setOverscrollHeader(null);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshList.setPullLoadEnabled(true);
        mPullToRefreshList.setPullRefreshEnabled(true);
        forumListAdapter = new ForumListAdapter(mContext, mListView, forumBeans);
        mListView.setAdapter(forumListAdapter);
        mPullToRefreshList.setOnRefreshListener(new ForumRefreshListener(this));
        mListView.setOnItemClickListener(new ForumItemClickListener(this));
        mListView.setOnItemLongClickListener(new ForumItemLongClickListener(this));
    }

    /**
     * Reloads mLoginBean from preferences on each call, so the request that follows uses the
     * current login; with none stored it opens LoginActivity and returns false so no request is
     * sent.
     */
    private boolean isLogined() {
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    final void getForumListData() {
        if (isLogined()) {
            if (type == null) {
                // Collection mode sends the page with a size argument of 5; the other modes send
                // the user's bbs_type_id and the numeric type, with no page.
                ForumRequestHelper.myCollectionForumList(this, mLoginBean.id, page, 5);
            } else {
                ForumRequestHelper.myForumList(this, mLoginBean.id, String.valueOf(mLoginBean.bbs_type_id), Integer.valueOf(type));
            }
        }
    }

    final void showDelDialog(final int position) {
        // position must index forumBeans, since the id is read before a dialog is chosen; a type
        // other than null, "1" or "2" shows no dialog.
        final String forumId = forumBeans.get(position).getId();
        if (type == null) {
            DialogHelper.deleteCollectDialog(mContext, new DeleteCollectListener(this, forumId));
        } else if ("1".equals(type)) {
            DialogHelper.deleteMyForumDialog(mContext, new DeleteMyForumListener(this, forumId));
        } else if ("2".equals(type)) {
            DialogHelper.deleteForumReplyDialog(mContext, new DeleteForumReplyListener(this, forumId));
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // The dialog and the refresh and load-more indicators are stopped before the switch, so
        // they end on every response, including unmatched request ids.
        cancelProgressDialog();
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        switch (requestId) {
            case 1793:
            case 16390:
                if ("500".equals(code)) {
                    // A page-0 response replaces the list instead of appending to it.
                    if (page == 0) forumBeans.clear();
                    List<ForumBean> newBeans = (List<ForumBean>) ext;
                    // The empty layout appears whenever the new batch is empty, even if earlier
                    // pages are still in the list.
                    if (newBeans.size() == 0) {
                        mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                        mEmptyLayout.setErrorType(3);
                    }
                    // Example: in collection mode a batch of 10 moves page from 0 to 1 for the
                    // next load; a batch of 4, or any batch while type is non-null, turns
                    // pull-to-load off instead.
                    if (newBeans.size() >= 10 && this.type == null) page++;
                    else mPullToRefreshList.setPullLoadEnabled(false);
                    forumBeans.addAll(newBeans);
                    forumListAdapter.setForums(forumBeans);
                } else if (!"-2".equals(code)) ViewInject.toast(MyForumActivity.this, ext.toString());
                break;
            case 1794:
            case 16391:
                if ("500".equals(code)) {
                    // A successful delete drops the row at delPosition and redraws the adapter
                    // without requesting the list again.
                    forumBeans.remove(delPosition);
                    forumListAdapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(ext.toString());
                }
                break;
        }
        super.dispatchNetResponse(code, requestId, body, ext);
    }
}
