/*
 * Holds the child-row views that CartExpandableAdapter finds once for each inflated cart item row
 * and then reuses through the row's view tag, including the comment controls.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CartChildViewHolder {
    TextView titleText;
    TextView priceText;
    TextView numberText;
    ImageView iconImage;
    TextView goodsAttrText;
    RelativeLayout checkLayout;
    LinearLayout parentFrame;
    //下面是为评论功能添加的
    RelativeLayout discussLayout;
    ImageView discussIcon;
    TextView alreadyDiscussedText;

}
