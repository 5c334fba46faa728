/*
 * Drives paging of the end list: pulling down resets page to 0 before reloading, while pulling up
 * reloads using the current page value.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

class EndListRefreshListener implements ListViewPullListener<ListView> {
    /**
     * 外部类引用
     */
    final OneShoppingEndActivity endActivity;

    /**
     * 构造方法
     *
     * @param endActivity 外部类引用
     */
    EndListRefreshListener(OneShoppingEndActivity endActivity) {
        this.endActivity = endActivity;
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        this.endActivity.page = 0;
        this.endActivity.getEndListDatas();
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        // This listener never increments page; it only resets it on pull down.
        this.endActivity.getEndListDatas();
    }
}
