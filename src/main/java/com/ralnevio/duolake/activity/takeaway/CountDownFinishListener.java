package com.ralnevio.duolake.activity.takeaway;

import android.view.View;

import com.ralnevio.duolake.utils.TimerCallback;

/**
 * The pay window of an unpaid order has run out: the pay button goes, and going back asks the
 * order list to show its to-pay tab again (isWaitComplete 2).
 */
public class CountDownFinishListener implements TimerCallback {

    private final TakeAwayOrderDetailsActivity activity;

    public CountDownFinishListener(TakeAwayOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String tag) {
        activity.bottomBar.setVisibility(View.GONE);
        activity.isWaitComplete = 2;
    }
}
