package com.ralnevio.duolake.activity.takeaway;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * A title bar click on the order details goes back the way the back key does, so the order list
 * hears of a changed order.
 */
public class TitleBackListener implements TitleBarActionListener {

    private final TakeAwayOrderDetailsActivity activity;

    public TitleBackListener(TakeAwayOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v, Object... params) {
        // This goes through onBackPressed rather than finish, so whatever the activity does on
        // back runs here too.
        activity.onBackPressed();
    }
}
