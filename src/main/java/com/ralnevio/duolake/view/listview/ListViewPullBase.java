/*
 * Subclasses supply the scrolling view and say when it sits at its top or bottom;
 * dispatchTouchEvent samples those checks at touch-down, decides at release, and fires the
 * listener once, with the refreshing and loading flags blocking any further trigger until the
 * matching stop call clears them.
 */
package com.ralnevio.duolake.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;

/**
 * A vertical container around a scrolling view T. Dragging down past a threshold while T is at
 * its top starts a refresh; dragging up while T is at its bottom starts a load-more. A hint line
 * above or below T shows until stopRefresh() or stopLoadMore().
 */
public abstract class ListViewPullBase<T extends View> extends LinearLayout {
    private final T refreshView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * The 60dp drag distance in pixels: at density 3 it is 180px.
     */
    private final float threshold;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    /**
     * While set, no new pull starts; cleared only by stopRefresh.
     */
    private boolean refreshing;
    private boolean loading;
    private ListViewPullListener<T> listener;
    private float downY;
    /**
     * Edge states taken at touch-down, so a drag must begin at the edge to count.
     */
    private boolean topAtDown;
    private boolean bottomAtDown;

    public ListViewPullBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 60 * getResources().getDisplayMetrics().density;
        headerView = createHint(context, R.string.pull_refreshing);
        // Runs inside this constructor, before the subclass's own fields are set, so it must not
        // depend on them.
        refreshView = createRefreshView(context);
        footerView = createHint(context, R.string.pull_loading);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets T fill the space the two hints leave.
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshView(Context context);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshView() {
        return refreshView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setOnRefreshListener(ListViewPullListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The listener must call this when its work ends, or no further pull will fire.
     */
    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            topAtDown = isReadyForPullDown();
            bottomAtDown = isReadyForPullUp();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading && listener != null) {
            float dy = ev.getY() - downY;
            // At-top is checked at down and again at release; a 200px drag with a 180px threshold
            // starts a refresh.
            if (dy > threshold && pullRefreshEnabled && topAtDown && isReadyForPullDown()) {
                refreshing = true;
                headerView.setVisibility(VISIBLE);
                listener.onPullDown(this);
            } else if (-dy > threshold && pullLoadEnabled && bottomAtDown && isReadyForPullUp()) {
                loading = true;
                footerView.setVisibility(VISIBLE);
                listener.onPullUp(this);
            }
        }
        // The event always continues to T, so normal scrolling is never blocked by the pull
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    private static TextView createHint(Context context, int textId) {
        TextView hint = new TextView(context);
        hint.setText(textId);
        hint.setGravity(Gravity.CENTER);
        // 10dp of vertical padding, in pixels.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(0, pad, 0, pad);
        hint.setVisibility(GONE);
        return hint;
    }
}
