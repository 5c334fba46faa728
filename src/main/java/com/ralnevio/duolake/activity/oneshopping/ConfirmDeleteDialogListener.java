/*
 * Handles the confirm button of the cart delete dialog. It looks up the cart id at the position
 * saved on long press, starts DeleteCartTask with that id, then dismisses the dialog.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.DialogInterface;

class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
    /**
     * 外部类引用
     */
    final CartItemLongClickListener parentListener;

    /**
     * 构造方法
     *
     * @param parentListener 外部类引用
     */
    ConfirmDeleteDialogListener(CartItemLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The lookup happens at click time, so mDeletePosition must still match mShopMyCartList.
        new DeleteCartTask(this.parentListener.shopCartActivity)
                .execute(new Integer[]{Integer.valueOf(this.parentListener.shopCartActivity.mShopMyCartList
                        .get(this.parentListener.shopCartActivity.mDeletePosition).cartid)});
        dialog.dismiss();
    }
}
