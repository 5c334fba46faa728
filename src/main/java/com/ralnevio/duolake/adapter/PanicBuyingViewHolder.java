/*
 * Groups the row views that PanicBuyingAdapter.convert looks up for one bind, along with a
 * reference to that adapter.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 抢购产品 ViewHolder
 */
class PanicBuyingViewHolder {
    TextView productNameText;
    TextView discountPriceText;
    TextView saleCountText;
    TextView priceText;
    ImageView productImage;
    ImageView buyButton;
    final PanicBuyingAdapter adapter;

    PanicBuyingViewHolder(PanicBuyingAdapter adapter) {
        this.adapter = adapter;
    }
}
