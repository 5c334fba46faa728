package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one address row.
 */
class AddressViewHolder {
    TextView contact, phone, detail, checkAddressText;
    ImageView defaultImg, deleteImg, editImg, checkImg;
}
