/*
 * Each draw rebuilds a circular clip from the view's current size and lets the normal ImageView
 * drawing paint through it, so scale type and image source behave as usual.
 */
package com.ralnevio.duolake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture clipped to a circle, for round avatars.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on every draw rather than allocated per frame.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        // Centred, radius half the shorter side: a 100x60 view gets a circle of radius 30.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Save and restore keep the clip to this picture only.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
