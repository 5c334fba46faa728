package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on one of my houses keeps its row for the delete reply and asks to delete it.
 */
class HouseItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyHouseActivity activity;

    HouseItemLongClickListener(MyHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept on the activity so the delete reply knows which row to drop.
        activity.delPosition = position;
        activity.showDelDialog(position);
        // True consumes the press, so no item click follows it.
        return true;
    }
}
