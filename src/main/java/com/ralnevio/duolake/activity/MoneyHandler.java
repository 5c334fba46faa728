package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the wallet ring's progress on the main thread; the ring never drops below the 10 it starts at.
 */
class MoneyHandler extends Handler {
    final MyMoneyActivity activity;

    MoneyHandler(MyMoneyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress below 10, including 0 and negative values, is drawn as 10.
        activity.roundProgressBar.setProgress(Math.max(10, activity.progress));
    }
}
