/*
 * When the list reaches its end, calls getRCShopList without resetting the page, unlike the
 * refresh listener.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.view.listview.OnLoadMoreListener;

class RecommendShopLoadMoreListener implements OnLoadMoreListener {
    final RecommendShopListActivity activity;

    RecommendShopLoadMoreListener(RecommendShopListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.getRCShopList();
    }
}
