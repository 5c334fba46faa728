/*
 * Bridges an item-level add-to-cart callback to a background task: the tapped position is boxed
 * into an Integer and passed to a new AddToCartTask bound to the same fragment.
 */
package com.ralnevio.duolake.activity.oneshopping;

import com.ralnevio.duolake.callback.ItemIntCallback;

class AddCartCallback implements ItemIntCallback {
    /**
     * 外部类引用
     */
    final OneShoppingORecordAllFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 外部类引用
     */
    AddCartCallback(OneShoppingORecordAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddToCart(int posi) {
        new AddToCartTask(this.fragment).execute(new Integer[]{Integer.valueOf(posi)});
    }
}
