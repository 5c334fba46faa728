/*
 * Handles the cancel button of the cart delete dialog by dismissing it; the saved delete position
 * and the cart are left unchanged.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.DialogInterface;

class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
    /**
     * 外部类引用
     */
    final CartItemLongClickListener parentListener;

    /**
     * 构造方法
     *
     * @param parentListener 外部类引用
     */
    CancelDeleteDialogListener(CartItemLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
