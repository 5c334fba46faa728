/*
 * Deletes one cart entry in the background. onPreExecute shows a progress dialog on the UI thread,
 * then doInBackground sends the delete request with the user id and the cart id given as
 * params[0].
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;

class DeleteCartTask extends AsyncTask {
    /**
     * 外部类引用
     */
    final OneShoppingShopCartActivity shopCartActivity;

    /**
     * 构造方法
     *
     * @param shopCartActivity 外部类引用
     */
    DeleteCartTask(OneShoppingShopCartActivity shopCartActivity) {
        this.shopCartActivity = shopCartActivity;
    }

    protected Void deleteCart(Integer... params) {
        LoginBean mLoginBean = this.shopCartActivity.mUserPreference.getObject("APP_USER_KEY");
        // Without a stored login that has a non-empty id, no request is sent and the method just
        // returns null.
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShoppingRequestHelper.deleteOneYuanCart(
                    this.shopCartActivity,
                    mLoginBean.id,
                    params[0]);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.deleteCart((Integer[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.shopCartActivity.showProgressDialog("删除订单中,请稍等");
    }
}
