/*
 * Caches the title and picture views of one category row, along with the adapter that created it.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ForumSortListHolder {
    final ForumSortListAdapter owner;

    TextView title;
    ImageView image;

    ForumSortListHolder(ForumSortListAdapter adapter) {
        owner = adapter;
    }
}
