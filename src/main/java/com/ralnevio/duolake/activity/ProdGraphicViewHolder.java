/*
 * Holds the image view of one recycled row, so getView can skip looking it up again.
 */
package com.ralnevio.duolake.activity;

import android.widget.ImageView;

class ProdGraphicViewHolder {
    ImageView imageView;

    final ProdGraphicAdapter adapter;

    ProdGraphicViewHolder(ProdGraphicAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
