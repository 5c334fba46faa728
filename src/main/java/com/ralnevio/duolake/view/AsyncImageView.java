package com.ralnevio.duolake.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of a picture cell whose bitmap is loaded off the main thread and set later.
 */
public class AsyncImageView extends ImageView {

    /**
     * Only the XML-inflation constructor; there is none taking a Context alone.
     */
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
