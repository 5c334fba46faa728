/*
 * Pages through the user's winning records: pulling down resets page to 0 and pulling up keeps it,
 * and both call getMyWinnerRecords with false.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

class MyWinnerRefreshListener implements ListViewPullListener<ListView> {
    /**
     * 外部类引用
     */
    final OneShoppingMyWinnerRecordActivity myWinnerActivity;

    /**
     * 构造方法
     *
     * @param myWinnerActivity 外部类引用
     */
    MyWinnerRefreshListener(OneShoppingMyWinnerRecordActivity myWinnerActivity) {
        this.myWinnerActivity = myWinnerActivity;
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        this.myWinnerActivity.page = 0;
        // Both directions pass false, so only the page value tells a refresh from a load-more.
        this.myWinnerActivity.getMyWinnerRecords(false);
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        this.myWinnerActivity.getMyWinnerRecords(false);
    }
}
