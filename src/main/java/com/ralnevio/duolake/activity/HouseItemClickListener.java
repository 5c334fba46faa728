/*
 * Row click handler for my houses; it opens the detail screen of the tapped house.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the house tapped in my houses.
 */
class HouseItemClickListener implements AdapterView.OnItemClickListener {
    final MyHouseActivity activity;

    HouseItemClickListener(MyHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, HouseDetailActivity.class);
        // The id goes under "intent.detailId", the key HouseDetailActivity reads. position indexes
        // houseList directly, so that list must match the rows shown.
        intent.putExtra("intent.detailId", activity.houseList.get(position).getId());
        activity.startActivity(intent);
    }
}
