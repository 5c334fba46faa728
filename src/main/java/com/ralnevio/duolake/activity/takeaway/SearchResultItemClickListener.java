/*
 * Turns a list position into a shop index by subtracting the header count, then opens the shop
 * main screen with that shop under "item_key".
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Opens the tapped shop of the search results (the list's header rows are not shops).
 */
public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    private final TakeAwaySearchResultActivity activity;

    public SearchResultItemClickListener(TakeAwaySearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header, position 3 is shop index 2; the range check drops taps on headers,
        // where the index is negative, and on rows past the shop list.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < activity.shopList.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_key", activity.shopList.get(index));
            activity.showActivity(activity, TakeAwayShopMainActivity.class, bundle);
        }
    }
}
