/*
 * Handles pulls on the main screen: pulling down resets page to 0 and reloads both the end list
 * and the open list, while pulling up loads only the open list.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * 外部类引用
     */
    final OneShoppingMainActivity mainActivity;

    /**
     * 构造方法
     *
     * @param mainActivity 外部类引用
     */
    MainRefreshListener(OneShoppingMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.mainActivity.page = 0;
        this.mainActivity.getOneShoppingEndList();
        this.mainActivity.getOneShoppingOpenList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // page is not reset here, so the open list continues from the current page.
        this.mainActivity.getOneShoppingOpenList();
    }
}
