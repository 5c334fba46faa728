/*
 * Starts deleting a cart item on a long press. It saves the pressed position on the activity, then
 * shows a confirm/cancel dialog whose two buttons are handled by the two dialog listener classes.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CartItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingShopCartActivity shopCartActivity;

    /**
     * 构造方法
     *
     * @param shopCartActivity 外部类引用
     */
    CartItemLongClickListener(OneShoppingShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved before the dialog opens because the confirm handler later reads mDeletePosition to
        // find the cart id.
        this.shopCartActivity.mDeletePosition = position;
        new AlertDialog.Builder(this.shopCartActivity.mContext).setTitle("购物车操作提示!")
                .setMessage("是否删除该购物车!")
                .setPositiveButton("确定", new ConfirmDeleteDialogListener(this))
                .setNegativeButton("取消", new CancelDeleteDialogListener(this))
                .create()
                .show();
        return false;
    }
}
