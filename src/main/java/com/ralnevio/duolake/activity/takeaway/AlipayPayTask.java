/*
 * Runs in two steps: doInBackground builds the order string and blocks in the Alipay SDK's
 * PayTask.pay on a worker thread, then onPostExecute, back on the main thread, posts the result as
 * message what 1 to the activity's updateHandler. The shop name is read from the activity, so
 * shopInfoBean must be set before the task is executed.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.data.home.AppPaymentEntity;

/**
 * Pays the new order through Alipay off the main thread and hands Alipay's result text to the
 * order screen's updateHandler.
 */
public class AlipayPayTask extends AsyncTask<AppPaymentEntity, Void, String> {

    private final TakeAwayCommitOrderActivity activity;
    private final String orderMoney;
    private final String orderId;
    private final String orderTime;

    public AlipayPayTask(TakeAwayCommitOrderActivity activity, String orderMoney, String orderId, String orderTime) {
        this.activity = activity;
        this.orderMoney = orderMoney;
        this.orderId = orderId;
        this.orderTime = orderTime;
    }

    @Override
    protected String doInBackground(AppPaymentEntity... params) {
        // Key-value pairs with quoted values joined by &, e.g.
        // out_trade_no="A1"&subject="Shop"&total_fee="12.50"&timestamp="..." with the order's own
        // values.
        String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + activity.shopInfoBean.name
                + "\"&total_fee=\"" + orderMoney + "\"&timestamp=\"" + orderTime + "\"";
        // The call blocks until the payment flow returns, which is why it runs here and not on the
        // main thread.
        return new PayTask(activity).pay(orderInfo, true);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.updateHandler.obtainMessage(1, result).sendToTarget();
    }
}
