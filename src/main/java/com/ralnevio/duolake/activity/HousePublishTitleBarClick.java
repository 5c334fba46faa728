package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * The title bar's publish word sends the house when a network is present.
 */
class HousePublishTitleBarClick implements TitleBarActionListener {
    final HousePublishActivity activity;

    HousePublishTitleBarClick(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v, Object... params) {
        // With no network nothing is sent and the form stays as filled.
        if (activity.enableNetwork()) {
            activity.submit();
        }
    }
}
