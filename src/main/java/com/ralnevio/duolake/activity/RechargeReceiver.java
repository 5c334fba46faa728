/*
 * Asks the wallet screen to load its balance figures again whenever this receiver gets a
 * broadcast.
 */
package com.ralnevio.duolake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads the wallet's figures again after a recharge.
 */
class RechargeReceiver extends BroadcastReceiver {
    final MyMoneyActivity activity;

    RechargeReceiver(MyMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; any broadcast delivered here triggers the reload.
        activity.getMyBalanceCount();
    }
}
