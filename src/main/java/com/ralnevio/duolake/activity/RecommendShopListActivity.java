/*
 * Shows shops in a pull list that is paged through ListHelper. Pulling down and pulling up are
 * handed to a refresh listener and a load-more listener, and a tapped row goes to an item
 * listener; each of them is built with this activity. getRCShopList asks for the page after those
 * already loaded, optionally filtered by the intent's parent ids. A reply with request id 4135 and
 * code "500" goes into the helper, and the adapter is given the helper's list.
 */
package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.RecommendShopListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.data.home.AppRecommendedShopEntity;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops, a page at a time, optionally under the parent categories "intent.parentId": pull
 * down to reload, pull up for the next page, tap a shop for its details.
 */
public class RecommendShopListActivity extends BaseActivity {

    @BindView(id = R.id.recommend_shop_list)
    PullToRefreshList shopListView;

    /**
     * Package-visible so the listeners built with this activity can reach the page counter and the
     * rows.
     */
    final ListHelper<AppRecommendedShopEntity> mListHelper = new ListHelper<AppRecommendedShopEntity>();
    List<AppRecommendedShopEntity> mCShopLists;
    private RecommendShopListAdapter mAdapter;
    /**
     * Null when the intent has no "intent.parentId" extra; it is passed to the request as it is.
     */
    private int[] parentIds;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_recommend_shop_list);
    }

    @Override
    public void initData() {
        parentIds = getIntent().getIntArrayExtra("intent.parentId");
    }

    @Override
    public void initWidget() {
        TitleBars.createRecommendShopTitleBar(this);
        final RecommendShopRefreshListener refresh = new RecommendShopRefreshListener(this);
        final RecommendShopLoadMoreListener loadMore = new RecommendShopLoadMoreListener(this);
        shopListView.setOnRefreshListener(new ListViewPullListener<ListView>() {
            @Override
            public void onPullDown(ListViewPullBase<ListView> refreshView) {
                refresh.onRefresh();
            }

            @Override
            public void onPullUp(ListViewPullBase<ListView> refreshView) {
                loadMore.onLoadMore();
            }
        });
        mAdapter = new RecommendShopListAdapter(this, mListHelper.getList());
        shopListView.getRefreshView().setAdapter(mAdapter);
        shopListView.getRefreshView().setOnItemClickListener(new RecommendShopItemClickListener(this));
        // The first load runs with the counter at 0, so it asks for page 1.
        getRCShopList();
    }

    /** Asks the page after the ones shown. */
    final void getRCShopList() {
        // Example: with two pages already loaded, page is 2 and this asks for page 3.
        FindRequestHelper.getShopList(this, mListHelper.page + 1, parentIds);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Only replies with id 4135 change this list.
        if (requestId != 4135) {
            return;
        }
        shopListView.stopRefresh();
        // Both indicators stop on every reply for this id, whatever the outcome.
        shopListView.stopLoadMore();
        if ("500".equals(code)) {
            // ext is cast unchecked to the row list; the helper decides whether the rows replace
            // or extend the list.
            mListHelper.addPage((List<AppRecommendedShopEntity>) ext);
            // The same list instance is handed over on every reply.
            mAdapter.setShops(mListHelper.getList());
        } else {
            ViewInject.toast(String.valueOf(ext));
        }
    }

    /**
     * The rows of a paged list: the pages loaded so far, reset to reload from the first.
     */
    static class ListHelper<T> {
        private final List<T> list = new ArrayList<T>();
        /**
         * Number of pages holding rows; 0 means the next reply starts the list over.
         */
        int page;

        /** Starts over: the next page loaded replaces the rows. */
        void resetPage(int page) {
            this.page = page;
        }

        void addPage(List<T> rows) {
            // Example: after resetPage(0), a reply of 20 rows clears the list and sets page to 1.
            // A later empty reply changes nothing, so the same next page is asked for again. The
            // rows must not be null, because size() is called on them.
            if (page == 0) {
                list.clear();
            }
            if (rows.size() > 0) {
                page++;
                list.addAll(rows);
            }
        }

        List<T> getList() {
            return list;
        }
    }
}
