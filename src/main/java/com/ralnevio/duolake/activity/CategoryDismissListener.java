package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the news category popup when its backdrop is tapped.
 */
class CategoryDismissListener implements View.OnClickListener {

    final NewsLocalActivity activity;
    final PopupWindow popWindow;

    CategoryDismissListener(NewsLocalActivity activity, PopupWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    /**
     * Only the popup closes. The chosen category and the list stay as they were.
     */
    @Override
    public void onClick(View v) {
        popWindow.dismiss();
    }
}
