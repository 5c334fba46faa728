package com.ralnevio.duolake.view.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain rectangular ImageView for chat pictures and icons.
 */
public class RectangleImageView extends ImageView {

    /**
     * Has only the two-argument constructor that layout inflation uses.
     */
    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
