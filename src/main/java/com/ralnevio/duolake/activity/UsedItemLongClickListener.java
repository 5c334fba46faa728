package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on one of my used posts remembers its row and asks whether to delete it.
 */
class UsedItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyUsedActivity activity;

    UsedItemLongClickListener(MyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept on the activity, so the row is still known after this callback returns and while
        // the dialog is open.
        activity.delPosition = position;
        activity.showDelDialog(position);
        // Returning true consumes the press, so no item click also fires for this row.
        return true;
    }
}
