/*
 * Runs an add-to-cart request off the UI thread for one entry of the fragment's record list,
 * chosen by index. The request goes out only when a stored login has a non-empty id.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;

class AddToCartTask extends AsyncTask {
    /**
     * 外部类引用
     */
    final OneShoppingORecordAllFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 外部类引用
     */
    AddToCartTask(OneShoppingORecordAllFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * params[0] is read as an index into mRecordList, so the caller must pass a valid position;
     * the method always returns null.
     */
    protected Void addToCart(Integer... params) {
        OneShopMyAddRecordBean record = this.fragment.mRecordList.get(params[0]);
        LoginBean mLoginBean = this.fragment.mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShoppingRequestHelper.getOneShoppingAddCart(this.fragment,
                    mLoginBean.id,
                    String.valueOf(record.prod_id),
                    String.valueOf(record.term_id),
                    "10");
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Casts the raw varargs back to Integer[], so execute must be given an Integer array.
        return this.addToCart((Integer[]) params);
    }
}
