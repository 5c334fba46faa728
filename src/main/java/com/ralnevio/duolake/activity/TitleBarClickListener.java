package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * The news title bar's listener. The bar has only its title and the back image, whose click
 * closes the screen.
 */
class TitleBarClickListener implements TitleBarActionListener {

    final NewsLocalActivity activity;

    TitleBarClickListener(NewsLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v, Object... params) {
        activity.finish();
    }
}
