/*
 * Runs in two steps: doInBackground builds the order string and blocks in the Alipay SDK's
 * PayTask.pay on a worker thread, then onPostExecute, back on the main thread, posts the result as
 * message what 1 to the details screen's updateHandler. The shop name comes from orderBean, so the
 * order must be loaded before the task is executed.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.data.home.AppPaymentEntity;

/**
 * Pays an unpaid order through Alipay off the main thread and hands Alipay's result text to the
 * order details screen's updateHandler.
 */
public class OrderDetailsAlipayPayTask extends AsyncTask<AppPaymentEntity, Void, String> {

    private final TakeAwayOrderDetailsActivity activity;
    private final String price;
    private final String orderId;
    private final String time;

    public OrderDetailsAlipayPayTask(TakeAwayOrderDetailsActivity activity, String price, String orderId, String time) {
        this.activity = activity;
        this.price = price;
        this.orderId = orderId;
        this.time = time;
    }

    @Override
    protected String doInBackground(AppPaymentEntity... params) {
        // Same format as the new-order payment, e.g.
        // out_trade_no="A1"&subject="Shop"&total_fee="12.50"&timestamp="...", filled from this
        // order.
        String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + activity.orderBean.shop_name
                + "\"&total_fee=\"" + price + "\"&timestamp=\"" + time + "\"";
        return new PayTask(activity).pay(orderInfo, true);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.updateHandler.obtainMessage(1, result).sendToTarget();
    }
}
