/*
 * Sends the receipt confirmation for the shown order with the logged-in user's id taken from the
 * preferences.
 */
package com.ralnevio.duolake.activity.takeaway;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;

/**
 * The user confirmed receipt of the order: tells the server (answered as 5648).
 */
public class ConfirmReceiptListener implements ConfirmCallback {

    private final TakeAwayOrderDetailsActivity activity;

    public ConfirmReceiptListener(TakeAwayOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // A missing user is sent as a null id instead of stopping the request.
        LoginBean user = activity.mUserPreference.getObject("APP_USER_KEY");
        TakeAwayRequestHelper.confirmReceipt(activity, user == null ? null : user.id, activity.orderBean.orderid);
    }
}
