/*
 * Builds a row of dots inside a LinearLayout, one per pager page, and re-draws them when a page is
 * chosen. The constructor fills the row and lights page 0; onPageSelected then switches which dot
 * is lit.
 */
package com.ralnevio.duolake.data.forum;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.duolake.R;

/**
 * The page indicator under the board pager: one dot a page, the current page's dot lit.
 */
public class PointIndcation {

    private final ImageView[] points;

    public PointIndcation(Context context, LinearLayout group, int pages) {
        // Clears old dots so building a new indicator on the same group does not add a second row.
        group.removeAllViews();
        points = new ImageView[pages];
        // Four density-independent pixels in pixels: density 2.0 gives 8, density 1.5 gives 6; the
        // cast truncates fractions.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            ImageView point = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            point.setLayoutParams(params);
            points[i] = point;
            group.addView(point);
        }
        // Lights the first dot; with pages 0 the loop does nothing.
        onPageSelected(0);
    }

    /**
     * Kept empty; scrolling between pages does not change the dots.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * An index outside 0..pages-1 leaves every dot unlit.
     */
    public void onPageSelected(int index) {
        for (int i = 0; i < points.length; i++) {
            points[i].setImageResource(i == index ? R.drawable.cs_forum_point_selected : R.drawable.cs_forum_point_normal);
        }
    }
}
