/*
 * Pages through the user's comment list: pulling down sets page back to 0 and then fetches, while
 * pulling up fetches again using the current page.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

class MyCommentRefreshListener implements ListViewPullListener<ListView> {
    /**
     * 外部类引用
     */
    final OneShoppingMyCommentActivity myCommentActivity;

    /**
     * 构造方法
     *
     * @param myCommentActivity 外部类引用
     */
    MyCommentRefreshListener(OneShoppingMyCommentActivity myCommentActivity) {
        this.myCommentActivity = myCommentActivity;
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        this.myCommentActivity.page = 0;
        this.myCommentActivity.getMyComments();
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        // This listener never advances page itself, so a pull up requests whatever page the
        // activity currently holds.
        this.myCommentActivity.getMyComments();
    }
}
