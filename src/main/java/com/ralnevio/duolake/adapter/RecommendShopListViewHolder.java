/*
 * Caches the row views that RecommendShopListAdapter finds once for each inflated row and keeps in
 * the row's tag.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendShopListViewHolder {

    TextView shopNameText;
    TextView addressText;
    TextView phoneText;
    TextView productCountText;
    TextView collectionNumText;
    ImageView shopLogo;
    ImageView pointImage;
}
