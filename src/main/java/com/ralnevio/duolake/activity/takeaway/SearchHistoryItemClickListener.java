package com.ralnevio.duolake.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches shops again for the tapped history word (the footer below the words is not one).
 */
public class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final TakeAwaySearchActivity activity;

    public SearchHistoryItemClickListener(TakeAwaySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the size of searchHistoryList belong to the footer. They must not
        // start a search or index past the list.
        if (position < activity.searchHistoryList.size()) {
            activity.searchWord = activity.searchHistoryList.get(position).keyword;
            activity.showProgressDialog("正在努力的搜索中...");
            activity.searchInfoThread();
        }
    }
}
