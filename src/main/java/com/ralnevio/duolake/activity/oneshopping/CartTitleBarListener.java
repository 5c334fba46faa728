/*
 * Opens the shopping cart screen from the detail screen's title bar, but only when isLogined()
 * reports a logged-in user; otherwise the tap does nothing here.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class CartTitleBarListener implements TitleBarActionListener {
    /**
     * 外部类引用
     */
    final OneShoppingDetailActivity detailActivity;

    /**
     * 构造方法
     *
     * @param detailActivity 外部类引用
     */
    CartTitleBarListener(OneShoppingDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onTitleBarClick(View v, Object... datas) {
        if (this.detailActivity.isLogined()) {
            this.detailActivity.showActivity(this.detailActivity, OneShoppingShopCartActivity.class);
        }
    }
}
