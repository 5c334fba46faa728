/*
 * Loads nearby takeaway shops page by page into one list and opens a shop when one is tapped.
 * initWidget wires the title bar, the adapter, item clicks and the pull listeners, and
 * initDataFromThread asks for page 0. Each pull sends a request through loadShops, which records
 * the page asked for. When the reply arrives, dispatchNetResponse reads that page number to decide
 * whether to replace or extend shopList. The adapter is built around shopList itself, so rows
 * update by changing the list and calling notifyDataSetChanged.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.takeaway.TakeAwayShopAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖首页: the takeaway shops near the user, 10 to a page (pull down to reload, up for more);
 * a tap opens the shop, the title bar's search icon the shop search.
 */
public class TakeAwayMainActivity extends BaseActivity implements TitleBarActionListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(id = R.id.lsv_takeaway_shop)
    private PullToRefreshListView shopLv;

    /**
     * Filled only by replies to request 5634; its size also decides which page is requested next.
     */
    private final List<TakeAwayOutShopBean> shopList = new ArrayList<TakeAwayOutShopBean>();
    private TakeAwayShopAdapter mShopAdapter;
    /**
     * The page of the last request, read when the reply arrives: 0 clears the list first, and any
     * other page is appended.
     */
    private int page;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_main);
    }

    @Override
    public void initWidget() {
        TitleBars.createTakeawayHomeTitleBar(this).setTitleBarListener(this);
        ListView listView = shopLv.getRefreshableView();
        mShopAdapter = new TakeAwayShopAdapter(this, listView, shopList);
        listView.setAdapter(mShopAdapter);
        listView.setOnItemClickListener(this);
        shopLv.setOnRefreshListener(this);
    }

    @Override
    public void initDataFromThread() {
        loadShops(0);
    }

    private void loadShops(int page) {
        this.page = page;
        // Sends the cached coordinates as text; the reply comes back through dispatchNetResponse
        // with request id 5634.
        TakeAwayRequestHelper.setOutShopList(this, "" + LocationCache.longitude, "" + LocationCache.latitude, "", page);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (requestId == 5634) {
            // Stops the pull spinner on every reply to this request, whether it succeeded or
            // failed.
            shopLv.onRefreshComplete();
            if ("500".equals(code)) {
                // ext is read as the page of shops only under code "500".
                List<TakeAwayOutShopBean> list = (List<TakeAwayOutShopBean>) ext;
                if (page == 0) {
                    shopList.clear();
                }
                shopList.addAll(list);
                mShopAdapter.notifyDataSetChanged();
                // A full page (10 or more) means more may follow, so pulling up is allowed; a
                // shorter page leaves only pull-down, so onPullUpToRefresh runs only after a full
                // page.
                shopLv.setMode(list.size() >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onTitleBarClick(View v, Object... params) {
        showActivity(this, TakeAwaySearchActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's positions include header rows, so these are subtracted before indexing
        // shopList; a tap outside the list's range opens nothing.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < shopList.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_key", shopList.get(index));
            showActivity(this, TakeAwayShopMainActivity.class, bundle);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadShops(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from the count loaded so far: with 20 shops loaded, page 2 is
        // requested and appended.
        loadShops(shopList.size() / 10);
    }
}
