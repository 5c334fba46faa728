/*
 * Sets searchWord from the tapped hot entry before the progress dialog is shown and
 * searchInfoThread starts, so the search runs with the new word.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches shops for the tapped hot word.
 */
public class SearchGridItemClickListener implements AdapterView.OnItemClickListener {

    private final TakeAwaySearchActivity activity;

    public SearchGridItemClickListener(TakeAwaySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchWord = activity.awayHotBeanList.get(position).keyword;
        activity.showProgressDialog("正在努力的搜索中...");
        activity.searchInfoThread();
    }
}
