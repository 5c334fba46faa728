/*
 * Handles a dialog request from a record in the all-records fragment by showing JoinedRecordDialog
 * for that record's product and term, on behalf of the logged-in user.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.text.TextUtils;

import com.ralnevio.duolake.callback.ItemDialogCallback;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.duolake.view.dialog.JoinedRecordDialog;

class PurchaseDialogCallback implements ItemDialogCallback {
    /**
     * 外部类引用
     */
    final OneShoppingORecordAllFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 外部类引用
     */
    PurchaseDialogCallback(OneShoppingORecordAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseRequested(int posi) {
        // The record is fetched before the login check, so posi must be a valid direct index into
        // mRecordList even when no dialog is shown.
        OneShopMyAddRecordBean record = this.fragment.mRecordList.get(posi);
        LoginBean mLoginBean = this.fragment.mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            new JoinedRecordDialog(this.fragment.mContext,
                    mLoginBean.id,
                    record.prod_id, record.term_id).show();
        }
    }
}
