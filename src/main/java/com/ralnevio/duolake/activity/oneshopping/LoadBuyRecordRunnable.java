/*
 * Requests the current page of the user's purchase records for the all-records fragment, reading
 * mPage at run time. Nothing is requested unless a stored login has a non-empty id.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.text.TextUtils;

import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;

class LoadBuyRecordRunnable implements Runnable {
    /**
     * 外部类引用
     */
    final OneShoppingORecordAllFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 外部类引用
     */
    LoadBuyRecordRunnable(OneShoppingORecordAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoginBean mLoginBean = this.fragment.mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            // The third argument is a fixed 0, and the page number comes from the fragment.
            OneShoppingRequestHelper.getOneShoppingMyBuyList(this.fragment,
                    mLoginBean.id, 0, this.fragment.mPage);
        }
    }
}
