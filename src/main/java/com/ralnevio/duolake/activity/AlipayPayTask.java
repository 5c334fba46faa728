package com.ralnevio.duolake.activity;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.data.home.AppPaymentEntity;

/**
 * Pays the order with Alipay, configured by the app's payment entry, and hands the result to the
 * screen: 200 paid, 202 cancelled, 201 failed.
 */
class AlipayPayTask extends AsyncTask<AppPaymentEntity, Void, String> {
    final OrderSubmitActivity activity;

    AlipayPayTask(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(AppPaymentEntity... entities) {
        // Only the first entity is read. pay blocks until the user finishes, which is why it runs
        // in the background.
        return new PayTask(activity).pay("service=" + entities[0].name + orderInfo(activity), true);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.updateHandler.sendEmptyMessage(resultCode(result));
    }

    /** The order part of an Alipay order string. */
    static String orderInfo(OrderSubmitActivity activity) {
        // Values are joined as they are, with no encoding, so none may contain '&' or '='.
        return "&out_trade_no=" + activity.mOrderId + "&subject=" + activity.mShopName + "&body="
                + activity.shopAttrTxt + "&total_fee=" + activity.mOrderMoney;
    }

    /** Alipay's resultStatus as the screen's pay result: 9000 paid, 6001 cancelled, else failed. */
    static int resultCode(String result) {
        if (result.contains("resultStatus={9000}")) {
            return 200;
        }
        return result.contains("resultStatus={6001}") ? 202 : 201;
    }
}
