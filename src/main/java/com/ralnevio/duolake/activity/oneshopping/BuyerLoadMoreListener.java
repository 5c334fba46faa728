/*
 * Handles pull-to-refresh on the detail screen by loading the next page of buyers, using the id of
 * the last buyer already shown as the cursor.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ScrollView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingBuyerBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuyerLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * 外部类引用
     */
    final OneShoppingDetailActivity detailActivity;

    /**
     * 构造方法
     *
     * @param detailActivity 外部类引用
     */
    BuyerLoadMoreListener(OneShoppingDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With no buyers loaded there is no cursor, so the refresh indicator is closed and no
        // request is made.
        if (!this.detailActivity.buerListAdapter.getBuyers().isEmpty()) {
            OneShoppingBuyerBean lastBuyer = this.detailActivity.buerListAdapter
                    .getBuyers().get(this.detailActivity.buerListAdapter.getBuyers().size() - 1);
            this.detailActivity.getOneShoppingBuyList(lastBuyer.getId());
        } else {
            this.detailActivity.mainScrollView.onRefreshComplete();
        }
    }
}
