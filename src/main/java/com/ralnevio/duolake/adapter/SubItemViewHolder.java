/*
 * Groups the views of one goods row; SubItemAdapter fills a new one on each bind.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SubItemViewHolder {

	ImageView imageView;
	TextView titleTv;
	TextView unitNumberTv;
	TextView buyTypeTv;
	TextView priceTv;
	TextView numberTv;
	TextView commentFlagTv;
}
