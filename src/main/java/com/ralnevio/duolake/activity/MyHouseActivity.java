/*
 * Lists the houses published by the signed-in user in a pull-to-refresh list and offers a delete
 * dialog per row through showDelDialog. initData creates houseList. initWidget builds the title
 * bar and, only when online, the list. initDataFromThread requests the first page.
 * dispatchNetResponse then either appends a page or removes a deleted row.
 */
package com.ralnevio.duolake.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.HouseListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.HouseRequestHelper;
import com.ralnevio.duolake.data.house.HouseListItemBean;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的房屋
 *
 */
public class MyHouseActivity extends BaseActivity {

    /**
     * Shared with HouseListAdapter; it is cleared on a page-0 response and extended with each
     * later page.
     */
    List<HouseListItemBean> houseList;

    @BindView(id = R.id.my_house_list_lv)
    private PullToRefreshList mPullToRefreshList;
    private ListView mListView;
    private HouseListAdapter houseListAdapter;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    public static final String KEY_TYPE = "type";
    /**
     * Page requested next; it stays at 0 until a batch of 10 or more arrives.
     */
    int page = 0;
    LoginBean mLoginBean;
    /**
     * Index of the row to remove when a delete response succeeds.
     */
    int delPosition;

    @Override
    public void initData() {
        houseList = new ArrayList<HouseListItemBean>();
    }

    @Override
    public void initDataFromThread() {
        if (enableNetwork())
            getHouseListData();
    }

    @Override
    public void initWidget() {
        initTitleBar();
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
        } else {
            initViews();
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_house_activity);
    }

    private void initTitleBar() {
        TitleBars.createMyRentalTitleBar(mActivity);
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
        // This later call replaces the transparent divider set above, so rows are separated by a 1
        // dp line in the gray_eb color.
        mListView.setDivider(new ColorDrawable(MyHouseActivity.this.getResources().getColor(R.color.gray_eb)));
        mListView.setDividerHeight(DensityUtils.dp2px(mContext, 1.0F));
        houseListAdapter = new HouseListAdapter(mListView, houseList);
        mListView.setAdapter(houseListAdapter);
        mPullToRefreshList.setOnRefreshListener(new HouseRefreshListener(this));
        mListView.setOnItemClickListener(new HouseItemClickListener(this));
        mListView.setOnItemLongClickListener(new HouseItemLongClickListener(this));
    }

    /**
     * Reloads mLoginBean from preferences on each call and redirects to LoginActivity when none is
     * stored, returning false so callers skip the request.
     */
    final boolean isLogined() {
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    final void getHouseListData() {
        if (isLogined()) {
            // Only the user id and page are filled in; every other argument is passed as null.
            HouseRequestHelper.getHouseList(this, mLoginBean.id, page, null, null, null, null, null, null, null);
        }
    }



    /**
     * position must index houseList, because the house id is read before the dialog opens.
     */
    final void showDelDialog(final int position) {
        final String houseId = houseList.get(position).getId();
        DialogHelper.deleteMyHouseDialog(mContext, new DeleteMyHouseListener(this, houseId));
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // Indicators are stopped first so they end on any response, matched or not.
        cancelProgressDialog();
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        switch (requestId) {
            case 524293:
                if ("500".equals(code)) {
                    houseList.remove(delPosition);
                    houseListAdapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(ext.toString());
                }
                break;
            case 524289:
                if ("500".equals(code)) {
                    if (page == 0) houseList.clear();
                    List<HouseListItemBean> newBeans = (List<HouseListItemBean>) ext;
                    // The empty layout appears only when both the new batch and the existing list
                    // are empty, so a short last page leaves the list visible.
                    if (newBeans.size() == 0 && houseList.size() == 0) {
                        mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                        mEmptyLayout.setErrorType(3);
                    }
                    // Example: at page 0 a batch of 10 moves page to 1, while a batch of 7
                    // disables pull-to-load and leaves page at 0.
                    if (newBeans.size() < 10) mPullToRefreshList.setPullLoadEnabled(false);
                    else page++;
                    houseList.addAll(newBeans);
                    houseListAdapter.setHouses(houseList);
                } else if (!"-2".equals(code)) ViewInject.toast(MyHouseActivity.this, ext.toString());
                break;

        }
        super.dispatchNetResponse(code, requestId, body, ext);
    }
}
