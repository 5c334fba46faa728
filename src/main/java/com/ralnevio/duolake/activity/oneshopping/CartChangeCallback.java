/*
 * Forwards cart change notifications to the cart screen, so that it recomputes the money and item
 * count it shows after every change.
 */
package com.ralnevio.duolake.activity.oneshopping;

import com.ralnevio.duolake.adapter.CartChangeListener;

class CartChangeCallback implements CartChangeListener {
    /**
     * 外部类引用
     */
    final OneShoppingShopCartActivity shopCartActivity;

    /**
     * 构造方法
     *
     * @param shopCartActivity 外部类引用
     */
    CartChangeCallback(OneShoppingShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public void onCartChanged() {
        this.shopCartActivity.updateMoneyAndNumber();
    }
}
