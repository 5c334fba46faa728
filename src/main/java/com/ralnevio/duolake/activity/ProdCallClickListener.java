package com.ralnevio.duolake.activity;

import android.view.View;

/**
 * Contacts the seller from the shop block, as the chat button of the screen does.
 */
class ProdCallClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ProdCallClickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chat button's own view is passed, so widgetClick takes the same branch as a tap on
        // that button.
        activity.widgetClick(activity.mCallPhoneIv);
    }
}
