/*
 * A title bar action for the comment detail screen that shares the comment bean the activity
 * currently holds; the clicked view and the extra data are ignored.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class ShareTitleBarListener implements TitleBarActionListener {
    /**
     * 外部类引用
     */
    final OneShoppingCommentDetailActivity commentDetailActivity;

    /**
     * 构造方法
     *
     * @param commentDetailActivity 外部类引用
     */
    ShareTitleBarListener(OneShoppingCommentDetailActivity commentDetailActivity) {
        this.commentDetailActivity = commentDetailActivity;
    }

    @Override
    public void onTitleBarClick(View v, Object... datas) {
        // 分享
        this.commentDetailActivity.share(this.commentDetailActivity.bean);
    }
}
