package com.ralnevio.duolake.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Told that the new order has been paid: opens the order-placed screen with the order and closes
 * the order screen.
 */
public class PaySuccessReceiver extends BroadcastReceiver {

    private final TakeAwayCommitOrderActivity activity;

    public PaySuccessReceiver(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        // orderInfoEntity is read when the broadcast arrives, so the order-placed screen gets
        // whatever the order screen holds at that moment.
        bundle.putSerializable("entity", activity.orderInfoEntity);
        activity.showActivity(activity, TakeAwayOrderSuccedActivity.class, bundle);
        // The order screen closes after the next screen is started, so going back from the
        // order-placed screen skips the order form.
        activity.finish();
    }
}
