package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Filters the house list by the room type tapped; row 0 shows the tab's own label again.
 */
class HouseRoomItemClick implements AdapterView.OnItemClickListener {
    final HouseListActivity activity;

    HouseRoomItemClick(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.myPopupWindow.dismiss();
        activity.house_room_tv.setText(position == 0 ? activity.defaultRoomLabel
                : activity.roomList.get(position).getName());
        // The id is taken even for row 0, so the catch-all row's id goes into the query.
        activity.room = activity.roomList.get(position).getId();
        // Page 0 makes the reply replace the list instead of appending to it.
        activity.page = 0;
        activity.showProgressDialog();
        activity.getHouseListData();
    }
}
