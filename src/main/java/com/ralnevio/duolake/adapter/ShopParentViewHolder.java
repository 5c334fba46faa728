/*
 * Holds the group-row views that CartExpandableAdapter finds once and keeps in each shop header's
 * tag.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShopParentViewHolder {
    TextView shopNameText;
    ImageView checkImage;
    RelativeLayout checkLayout;
}
