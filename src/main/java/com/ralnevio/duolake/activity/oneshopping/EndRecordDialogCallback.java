/*
 * Handles a dialog request from a record in the ended-records fragment by opening
 * JoinedRecordDialog for that record's product and term, on behalf of the logged-in user.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.text.TextUtils;

import com.ralnevio.duolake.callback.ItemDialogCallback;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.duolake.view.dialog.JoinedRecordDialog;

class EndRecordDialogCallback implements ItemDialogCallback {
    /**
     * 外部类引用
     */
    final OneShoppingORecordEndFragment endFragment;

    /**
     * 构造方法
     *
     * @param endFragment 外部类引用
     */
    EndRecordDialogCallback(OneShoppingORecordEndFragment endFragment) {
        this.endFragment = endFragment;
    }

    @Override
    public void onPurchaseRequested(int posi) {
        // posi is used as a direct index into mRecordList; the item click listener instead
        // subtracts one.
        OneShopMyAddRecordBean record = this.endFragment.mRecordList.get(posi);
        LoginBean mLoginBean = this.endFragment.mUserPreference.getObject("APP_USER_KEY");
        // With no stored login or an empty user id, nothing is shown.
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            new JoinedRecordDialog(this.endFragment.mContext,
                    mLoginBean.id,
                    record.prod_id, record.term_id).show();
        }
    }
}
