/*
 * Copies the tapped rent row's bounds into HouseListActivity's fields and reloads the list behind
 * a progress dialog, so the next request carries the new range.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.house.HouseRentEntity;

/**
 * Filters the house list by the rent range tapped; row 0 shows the tab's own label again.
 */
class HouseRentItemClick implements AdapterView.OnItemClickListener {
    final HouseListActivity activity;

    HouseRentItemClick(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.myPopupWindow.dismiss();
        HouseRentEntity rent = activity.rentList.get(position);
        activity.house_rent_tv.setText(position == 0 ? activity.defaultRentLabel : rent.getTitle());
        activity.maxRent = rent.getMaxRent();
        activity.minRent = rent.getMinRent();
        // Resetting to page 0 makes the reload start from the first page of the filtered results
        // instead of continuing the old paging.
        activity.page = 0;
        activity.showProgressDialog();
        activity.getHouseListData();
    }
}
