/*
 * Dials the comtel of the order shown in the details screen with ACTION_CALL, which places the
 * call directly instead of opening the dialer and needs the call-phone permission.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.duolake.callback.ConfirmCallback;

/**
 * The user agreed to call the shop: places the call.
 */
public class CallShopListener implements ConfirmCallback {

    private final TakeAwayOrderDetailsActivity activity;

    public CallShopListener(TakeAwayOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.orderBean.comtel)));
    }
}
