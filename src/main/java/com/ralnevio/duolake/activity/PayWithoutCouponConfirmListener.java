package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.callback.ConfirmCallback;

/**
 * The user goes on paying cash although the coupon then does not apply.
 */
class PayWithoutCouponConfirmListener implements ConfirmCallback {
    final OrderSubmitActivity activity;

    PayWithoutCouponConfirmListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Switches to the single pay button, and only once the user confirms.
        activity.setOnePayBtn();
    }
}
