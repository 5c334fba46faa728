/*
 * Scrolls the comment detail screen's main scroll view back to its origin, x 0 and y 0, when run.
 * It touches a view, so it must run on the UI thread.
 */
package com.ralnevio.duolake.activity.oneshopping;

class ScrollToTopRunnable implements Runnable {
    /**
     * 外部类引用
     */
    final OneShoppingCommentDetailActivity commentDetailActivity;

    /**
     * 构造方法
     *
     * @param commentDetailActivity 外部类引用
     */
    ScrollToTopRunnable(OneShoppingCommentDetailActivity commentDetailActivity) {
        this.commentDetailActivity = commentDetailActivity;
    }

    @Override
    public void run() {
        this.commentDetailActivity.mainScrollView.scrollTo(0, 0);
    }
}
