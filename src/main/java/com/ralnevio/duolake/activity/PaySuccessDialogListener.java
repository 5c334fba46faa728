/*
 * Closes the order screen after a successful payment and opens my orders on the to-send tab.
 */
package com.ralnevio.duolake.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralnevio.duolake.cache.CacheHelper;

/**
 * After a paid order: on to my orders, those waiting to be sent.
 */
class PaySuccessDialogListener implements DialogInterface.OnClickListener {
    final OrderSubmitActivity activity;

    PaySuccessDialogListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cache flag is reset to false before leaving this screen.
        CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
        Intent intent = new Intent(activity, MyOrderActivity.class);
        // Code 2 selects MyOrderActivity's to-send tab. Finishing this screen keeps it off the
        // back stack.
        intent.putExtra("code", 2);
        activity.startActivity(intent);
        activity.finish();
    }
}
