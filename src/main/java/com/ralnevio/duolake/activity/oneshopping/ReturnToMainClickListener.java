/*
 * Goes back from the cart to the main screen and finishes the cart activity.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;

class ReturnToMainClickListener implements View.OnClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingShopCartActivity shopCartActivity;

    /**
     * 构造方法
     *
     * @param shopCartActivity 外部类引用
     */
    ReturnToMainClickListener(OneShoppingShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.shopCartActivity, OneShoppingMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing main screen in the
        // task instead of stacking another main screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.shopCartActivity.startActivity(intent);
        this.shopCartActivity.finish();
    }
}
