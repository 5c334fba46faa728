/*
 * Draws a grey full ring and an orange arc over it whose sweep follows the stored progress;
 * setProgress clamps the value and triggers a redraw.
 */
package com.ralnevio.duolake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100, -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a twelfth of the shorter side, e.g. a 120px view gets a 10px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke so the whole ring width stays inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
        // Starts at -90 degrees, the top; progress 25 sweeps 25 * 360 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, paint);
    }
}
