/*
 * Lists the signed-in user's second-hand posts ten at a time, with pull-down refresh, pull-up
 * loading and a long-press delete. initData creates usedList, initViews wires it to the adapter
 * and listeners, and initDataFromThread requests the current page. Each answer arrives in
 * dispatchNetResponse, which appends a page or removes a deleted row. page and delPosition are
 * shared with the listener classes, and every list request first checks for a stored user, opening
 * the login screen when there is none.
 */
package com.ralnevio.duolake.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.UsedListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.UsedRequestHelper;
import com.ralnevio.duolake.data.used.UsedListItemBean;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要: 我的二手;<br>
 */
public class MyUsedActivity extends BaseActivity {

    public final static String KEY_TYPE = "type";

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    private ListView mListView;
    private UsedListAdapter usedListAdapter;

    @BindView(id = R.id.my_house_list_lv)
    private PullToRefreshList mPullToRefreshList;
    List<UsedListItemBean> usedList;
    int page = 0;
    /**
     * Row index removed from usedList when a delete answer with flag "500" arrives, so it has to
     * name the row being deleted before that answer comes back.
     */
    int delPosition;
    LoginBean mLoginBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_house_activity);
    }

    @Override
    public void initData() {
        usedList = new ArrayList<UsedListItemBean>();
    }

    @Override
    public void initWidget() {
        initTitleBar();
        // Without a network only the empty layout is set; the list view, adapter and listeners are
        // not created.
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
        } else {
            initViews();
        }
    }

    @Override
    public void initDataFromThread() {
        if (enableNetwork()) {
            getUsedListData();
        }
    }

    final void getUsedListData() {// 获取二手列表
        // LoginBean用户信息
        if (isLogined()) {
            // Sends the user id and the current page, with null for all six remaining arguments.
            UsedRequestHelper.getUsedList(this, mLoginBean.id, page, null, null, null, null, null, null);
        }
    }

    private void initTitleBar() {
        TitleBars.createMySecondHandTitleBar(mActivity);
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
        // This gray divider replaces the transparent one set above; dp2px turns 1 dp into pixels
        // for the screen density.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_eb)));
        mListView.setDividerHeight(DensityUtils.dp2px(mContext, 1));

        usedListAdapter = new UsedListAdapter(mListView, usedList);
        mListView.setAdapter(usedListAdapter);

        mPullToRefreshList.setOnRefreshListener(new UsedRefreshListener(this));
        mListView.setOnItemClickListener(new UsedItemClickListener(this));
        mListView.setOnItemLongClickListener(new UsedItemLongClickListener(this));
    }


    final boolean isLogined() {
        // LoginBean用户信息
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        // 如果身份信息为空，则跳转登陆页面
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    final void showDelDialog(int position) {
        // position indexes usedList directly; the id of that entry, not the position, is passed to
        // the confirm listener.
        String detailId = usedList.get(position).getId();
        DialogHelper.deleteMyUsedDialog(mContext, new DeleteConfirmListener(this, detailId));
    }

    //---------------------------网络回调-------------------------------
    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        // Both pull directions are stopped on every answer, so a failed or ignored answer still
        // ends the spinner.
        cancelProgressDialog();
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        switch (operaId) {
            case 589825:
                if ("500".equals(flag)) {
                    // Page 0 means a refresh: the old rows are dropped before the new page is
                    // added.
                    if (page == 0) {
                        usedList.clear();
                    }
                    List<UsedListItemBean> dataList = (List<UsedListItemBean>) bean;
                    if (dataList.size() == 0) {
                        // 没有数据
                        mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                        mEmptyLayout.setErrorType(3);
                    }
                    // Pages hold 10 items: fewer than 10 means the last page, so load-more is
                    // turned off; otherwise the next request asks for page + 1. Load-more is not
                    // turned back on.
                    if (dataList.size() < 10) {
                        // 没有更多数据
                        mPullToRefreshList.setPullLoadEnabled(false);
                    } else {
                        page++;
                    }
                    usedList.addAll(dataList);
                    usedListAdapter.setData(usedList);

                } else if (!"-2".equals(flag)) {
                    // A "-2" flag shows no toast; every other failing flag shows the bean text.
                    ViewInject.toast(this, bean.toString());
                }
                break;

            case 589829:
                if ("500".equals(flag)) {
                    // Removing by delPosition and notifying the adapter updates the list without
                    // another request.
                    usedList.remove(delPosition);
                    usedListAdapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(bean.toString());
                }
                break;
        }
        super.dispatchNetResponse(flag, operaId, messageJson, bean);
    }
}
