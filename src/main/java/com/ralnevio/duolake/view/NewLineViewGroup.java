package com.ralnevio.duolake.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 */
public class NewLineViewGroup extends ViewGroup {
    private int gap;

    public NewLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the gap in dp between rows; the same gap separates neighbours in a row.
     */
    public void setTopBottomMargin(int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, stored as 8.
        gap = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is unspecified, so each child takes its natural height, which the walk below
        // reads.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The same walk as onLayout, without placing, gives the height; resolveSize keeps it
        // within the parent's limit.
        setMeasuredDimension(width, resolveSize(placeChildren(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    /**
     * Walks the children row by row; lays them out when layout is true. Returns the total height.
     */
    private int placeChildren(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A row's first child never wraps, so a child wider than the row gets a row of its own
            // and overflows it.
            if (x > getPaddingLeft() && x + cw > right) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + cw, y + ch);
            }
            x += cw + gap;
            rowHeight = Math.max(rowHeight, ch);
        }
        // With no visible children this is just the top and bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
