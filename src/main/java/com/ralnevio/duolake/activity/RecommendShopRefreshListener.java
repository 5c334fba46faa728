/*
 * On pull-to-refresh, resets the list helper to page 0 before calling getRCShopList, so the fetch
 * sees the first page.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.view.listview.OnRefreshListener;

class RecommendShopRefreshListener implements OnRefreshListener {
    final RecommendShopListActivity activity;

    RecommendShopRefreshListener(RecommendShopListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mListHelper.resetPage(0);
        activity.getRCShopList();
    }
}
