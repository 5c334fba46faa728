package com.ralnevio.duolake.activity;

import android.widget.ScrollView;

/**
 * Runs once the address block is filled and laid out: brings the page back to its top.
 */
class AddressSetupRunnable implements Runnable {
    final OrderSubmitActivity activity;

    AddressSetupRunnable(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // FOCUS_UP scrolls to the very top of the content, not just one page up.
        activity.parentScrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
