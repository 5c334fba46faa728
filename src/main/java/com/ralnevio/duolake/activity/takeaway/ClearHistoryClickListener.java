/*
 * Empties the history in three places that must stay in step: the database table, the activity's
 * list, and the list view through notifyDataSetChanged; with nothing left, the clear button is
 * hidden.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.view.View;

import com.ralnevio.duolake.data.database.TakeSearchHistoryDB;

/**
 * Clears the search history, stored and shown, and hides the clear button.
 */
public class ClearHistoryClickListener implements View.OnClickListener {

    private final TakeAwaySearchActivity activity;

    public ClearHistoryClickListener(TakeAwaySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TakeSearchHistoryDB.getInstance(activity).deleteAll();
        activity.searchHistoryList.clear();
        activity.mSearchHistoryAdapter.notifyDataSetChanged();
        activity.clearHistoryTv.setVisibility(View.GONE);
    }
}
