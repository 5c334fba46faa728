/*
 * Lists yellow-pages entries ten to a page in a pull-to-refresh list and opens an entry's detail
 * screen on a tap. The initial load, pull-down and pull-up all send the same list request with the
 * current page. dispatchNetResponse merges each reply into the shared entries list, which the
 * adapter also holds. The field page moves forward only after a full page arrives, so it always
 * names the next page to ask for.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.YellowPageListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.YellowPageRequestHelper;
import com.ralnevio.duolake.data.yellow.YellowPageBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The yellow pages: the entries of the category in the String extra "intent.parentId" (all
 * entries without it); a tap opens the entry's page.
 */
public class YellowPageMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ListViewPullListener<ListView> {

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.my_house_list_lv)
    private PullToRefreshList mPullToRefreshList;

    private final List<YellowPageBean> entries = new ArrayList<YellowPageBean>();
    private YellowPageListAdapter adapter;
    private String parentId;
    /**
     * Zero-based page number sent with the next request. It goes up by one only when a reply
     * brings a full page of 10 entries.
     */
    private int page = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_house_activity);
    }

    @Override
    public void initData() {
        // Read once before loading starts. A null parentId is passed on to the request as it is.
        parentId = getIntent().getStringExtra("intent.parentId");
    }

    @Override
    public void initWidget() {
        // The bar's image has nothing to open here, so it stays hidden.
        TitleBars.createYellowPageIndexTitleBar(mActivity).setRightVisible(false);
        ListView listView = mPullToRefreshList.getRefreshView();
        // The adapter holds the same list object that replies fill, so setData after a merge is
        // enough to redraw it.
        adapter = new YellowPageListAdapter(listView, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mPullToRefreshList.setOnRefreshListener(this);
    }

    @Override
    public void initDataFromThread() {
        showProgressDialog();
        // Only this first load shows the progress dialog. Pulls rely on the list's own indicator.
        YellowPageRequestHelper.getYellowPageList(this, parentId, page);
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        // Pull-down starts again from page 0. It turns load-more back on, because an earlier short
        // page may have switched it off.
        page = 0;
        mPullToRefreshList.setPullLoadEnabled(true);
        YellowPageRequestHelper.getYellowPageList(this, parentId, page);
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        // Page already points past the last full page, so pull-up fetches the next one without
        // changing the counter here.
        YellowPageRequestHelper.getYellowPageList(this, parentId, page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, YellowPageDetailActivity.class);
        intent.putExtra("intent.detailId", entries.get(position).getId());
        startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        // Both indicators stop on every reply, including replies to other requests, so neither one
        // stays stuck.
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        // 655361 marks the reply to the list request; other ids go straight on to super.
        if (operaId == 655361) {
            if ("500".equals(flag)) {
                List<YellowPageBean> dataList = (List<YellowPageBean>) bean;
                // A reply for page 0 replaces the list, and any later page is appended.
                if (page == 0) {
                    entries.clear();
                }
                // For example, 10 entries on page 0 move page to 1, while 7 entries turn load-more
                // off and leave page at 0.
                if (dataList.size() < 10) {
                    mPullToRefreshList.setPullLoadEnabled(false);
                } else {
                    page++;
                }
                entries.addAll(dataList);
                adapter.setData(entries);
                // The empty layout gets type 3 with the tips image when nothing is listed, and
                // type 4 when there are entries.
                if (entries.isEmpty()) {
                    mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                    mEmptyLayout.setErrorType(3);
                } else {
                    mEmptyLayout.setErrorType(4);
                }
            } else {
                // On a failed reply the bean carries the message, and its text is shown as a
                // toast.
                ViewInject.toast(bean.toString());
            }
        }
        // Super runs last, after this screen's handling, for every reply.
        super.dispatchNetResponse(flag, operaId, messageJson, bean);
    }
}
