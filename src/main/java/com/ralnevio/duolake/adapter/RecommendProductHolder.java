package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a RecommendProductAdapter row.
 */
class RecommendProductHolder {

    /**
     * Package-private so the adapter in this package sets them directly.
     */
    ImageView image;
    TextView title;
    TextView saleNum;
    TextView couponPrice;
    TextView price;
    TextView shopName;
}
