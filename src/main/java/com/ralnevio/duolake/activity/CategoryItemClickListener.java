package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * A news category chosen in the popup: closes it, names the category and reloads the list.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final NewsLocalActivity activity;
    final PopupWindow popWindow;

    CategoryItemClickListener(NewsLocalActivity activity, PopupWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popWindow.dismiss();
        // position indexes newSortItem directly, so the popup's adapter must list the categories
        // in that same order. The popup is dismissed before the reload starts.
        activity.select_type_txt.setText(activity.newSortItem.get(position).getTitle());
        activity.onTitleItemClick(position);
    }
}
