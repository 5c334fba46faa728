/*
 * Groups the row views that RecommendShopAdapter looks up in one convert call, including the shop
 * level badge.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendShopViewHolder {
    TextView shopNameText;
    TextView addressText;
    TextView phoneText;
    TextView productCountText;
    TextView collectionNumText;
    ImageView shopLogo;
    ImageView pointImage;
    ImageView levelIcon;
}
