/*
 * Loads the used-goods list page by page into usedList and shows it in a pull-to-refresh list.
 * initData turns the optional category ids into a comma list, and initDataFromThread fetches the
 * first page. A pull-down resets to page 0; a pull-up asks for the current page, which has already
 * been advanced. dispatchNetResponse merges each reply to request 589825, advances the page only
 * after a full page, and sets the empty view by whether the list has rows.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.UsedListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.UsedRequestHelper;
import com.ralnevio.duolake.data.used.UsedListItemBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The used-goods market: everyone's posts, newest first, of the categories in the int[] extra
 * "intent.parentId" (all categories without it); a tap opens the post.
 */
public class UsedListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ListViewPullListener<ListView> {

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.my_house_list_lv)
    private PullToRefreshList mPullToRefreshList;

    private final List<UsedListItemBean> usedList = new ArrayList<UsedListItemBean>();
    private UsedListAdapter usedListAdapter;
    private String sortIds;
    /**
     * The page the next request asks for; it advances only after a reply of 10 or more rows.
     */
    private int page = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_house_activity);
    }

    @Override
    public void initData() {
        int[] parentIds = getIntent().getIntArrayExtra("intent.parentId");
        // An absent or empty array leaves sortIds null; [2, 5] becomes "2,5".
        if (parentIds != null && parentIds.length > 0) {
            StringBuilder ids = new StringBuilder();
            for (int id : parentIds) {
                ids.append(ids.length() > 0 ? "," : "").append(id);
            }
            sortIds = ids.toString();
        }
    }

    @Override
    public void initWidget() {
        // No publish screen is in the app, so the bar's publish image stays hidden.
        TitleBars.createMarketTitleBar(mActivity).setRightVisible(false);
        ListView listView = mPullToRefreshList.getRefreshView();
        usedListAdapter = new UsedListAdapter(listView, usedList);
        listView.setAdapter(usedListAdapter);
        listView.setOnItemClickListener(this);
        mPullToRefreshList.setOnRefreshListener(this);
    }

    @Override
    public void initDataFromThread() {
        showProgressDialog();
        getUsedListData();
    }

    private void getUsedListData() {
        UsedRequestHelper.getUsedList(this, null, page, sortIds, null, null, null, null, null);
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        page = 0;
        // Pull-down turns loading more back on, which an earlier short page may have turned off.
        mPullToRefreshList.setPullLoadEnabled(true);
        getUsedListData();
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        getUsedListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, UsedDetailActivity.class);
        intent.putExtra("intent.detailId", usedList.get(position).getId());
        startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        // Both indicators are stopped on every response, whichever pull started it.
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        if (operaId == 589825) {
            if ("500".equals(flag)) {
                List<UsedListItemBean> dataList = (List<UsedListItemBean>) bean;
                // A reply for page 0, after the first load or a pull-down, replaces the list;
                // later pages append to it.
                if (page == 0) {
                    usedList.clear();
                }
                // Fewer than 10 rows is treated as the last page: pull-up is turned off and page
                // stays. With 10 rows on page 0, page becomes 1 and the next pull-up asks for page
                // 1.
                if (dataList.size() < 10) {
                    mPullToRefreshList.setPullLoadEnabled(false);
                } else {
                    page++;
                }
                usedList.addAll(dataList);
                usedListAdapter.setData(usedList);
                // Type 3 with the error image when there are no rows, type 4 when there are.
                if (usedList.isEmpty()) {
                    mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                    mEmptyLayout.setErrorType(3);
                } else {
                    mEmptyLayout.setErrorType(4);
                }
            } else {
                ViewInject.toast(bean.toString());
            }
        }
        // Runs for every request id, so the base class sees each response.
        super.dispatchNetResponse(flag, operaId, messageJson, bean);
    }
}
