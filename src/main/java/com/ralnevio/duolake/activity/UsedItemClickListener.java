/*
 * Opens UsedDetailActivity for the tapped row of MyUsedActivity, passing the post's id under
 * "intent.detailId", the key UsedDetailActivity reads.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped used post.
 */
class UsedItemClickListener implements AdapterView.OnItemClickListener {

    final MyUsedActivity activity;

    UsedItemClickListener(MyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, UsedDetailActivity.class);
        // The position indexes usedList directly, so the rows must match usedList one to one.
        intent.putExtra("intent.detailId", activity.usedList.get(position).getId());
        activity.startActivity(intent);
    }
}
