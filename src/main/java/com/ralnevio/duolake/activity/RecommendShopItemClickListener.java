/*
 * Opens FindShopsDetailsActivity for the tapped recommended shop, passing its shop id as a string
 * extra.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecommendShopItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendShopListActivity activity;

    RecommendShopItemClickListener(RecommendShopListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is read from the list helper first, so that position indexes the most recently
        // loaded data.
        activity.mCShopLists = activity.mListHelper.getList();
        Intent intent = new Intent(activity.mActivity, FindShopsDetailsActivity.class);
        intent.putExtra("shop_id", String.valueOf(activity.mCShopLists.get(position).getShopid()));
        activity.startActivity(intent);
    }
}
