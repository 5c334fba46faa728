package com.ralnevio.duolake.view.titlebar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;

/**
 * Configures the title bar of layout public_title_bar: a left image, a centre title or search text
 * and right-hand image or text. Every setter changes the views at once, so changes made after
 * build() still apply. build() wires the clicks: the back image finishes the activity, unless the
 * bar has a listener and no right-hand part, the listener then being the screen's own back; the
 * other parts go to the TitleBarActionListener.
 */
public class TitleBarBuilder {

    public enum ShowLeft {
        SHOW_LEFT_IMAGE
    }

    public enum ShowCenter {
        ONLY_TEXT, SHOW_SEARCH_TEXT
    }

    private final Activity activity;
    private final View left;
    private final ImageView leftImage;
    private final TextView leftText;
    private final View center;
    private final TextView title;
    private final TextView search;
    private final View right;
    private final ImageView rightImage;
    private final TextView rightText;
    private boolean leftIsBack = true;
    private TitleBarActionListener listener;

    /**
     * Uses the title bar (id title_bar_layout) that the activity's layout includes.
     */
    public TitleBarBuilder(Activity activity) {
        // The activity's layout must already include the bar; a null from findViewById fails in
        // the next constructor.
        this(activity, (RelativeLayout) activity.findViewById(R.id.title_bar_layout));
    }

    /**
     * Uses the given layout; when it is empty the title bar is inflated into it.
     */
    public TitleBarBuilder(Activity activity, RelativeLayout layout) {
        this.activity = activity;
        // Only an empty layout is filled; one with any child is taken to hold the bar already, and
        // views it lacks come back null.
        if (layout.getChildCount() == 0) {
            LayoutInflater.from(activity).inflate(R.layout.public_title_bar, layout);
        }
        left = layout.findViewById(R.id.title_bar_left);
        leftImage = (ImageView) layout.findViewById(R.id.title_left_image);
        leftText = (TextView) layout.findViewById(R.id.title_left_text);
        center = layout.findViewById(R.id.title_bar_center);
        title = (TextView) layout.findViewById(R.id.title_bar_title);
        search = (TextView) layout.findViewById(R.id.title_bar_search);
        right = layout.findViewById(R.id.title_bar_right);
        rightImage = (ImageView) layout.findViewById(R.id.title_right_image);
        rightText = (TextView) layout.findViewById(R.id.title_right_text);
    }

    public TitleBarBuilder setLeftVisible(boolean visible) {
        left.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarBuilder setLeftImageVisible(boolean visible) {
        leftImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarBuilder setShowLeft(ShowLeft showLeft) {
        leftImage.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarBuilder setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        // Only the standard back image keeps the back behaviour; any other image sends left clicks
        // to the listener. Before any call the left part acts as back.
        leftIsBack = resId == R.drawable.cs_pub_base_back;
        return this;
    }

    /**
     * Puts a word on the left image.
     */
    public TitleBarBuilder setLeftWord(String text) {
        leftText.setText(text);
        return this;
    }

    public TitleBarBuilder setLeftBackground(int resId) {
        left.setBackgroundResource(resId);
        return this;
    }

    public TitleBarBuilder setCenterVisible(boolean visible) {
        center.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarBuilder setSearchVisible(boolean visible) {
        search.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarBuilder setShowCenter(ShowCenter showCenter) {
        boolean searchText = showCenter == ShowCenter.SHOW_SEARCH_TEXT;
        title.setVisibility(searchText ? View.GONE : View.VISIBLE);
        search.setVisibility(searchText ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sets the text of the title and of the search text, whichever is shown.
     */
    public TitleBarBuilder setTitle(String text) {
        title.setText(text);
        // Both get the text, so switching with setShowCenter later keeps it.
        search.setText(text);
        return this;
    }

    public TitleBarBuilder setRightVisible(boolean visible) {
        right.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarBuilder setRightContentVisible(boolean visible) {
        // Acts on both right views; the right container itself keeps its visibility.
        rightImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows the image on the right in place of the text.
     */
    public TitleBarBuilder setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows the text on the right in place of the image.
     */
    public TitleBarBuilder setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows the text beside the image on the right, as the word of an image button.
     */
    public TitleBarBuilder setRightWord(String text) {
        rightText.setText(text);
        // Unlike setRightText, the image keeps its visibility.
        rightText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Takes a colour state list resource (res/color).
     */
    public TitleBarBuilder setRightTextColor(int colorResId) {
        // getColorStateList throws Resources.NotFoundException for an id that is not a colour
        // resource.
        rightText.setTextColor(activity.getResources().getColorStateList(colorResId));
        return this;
    }

    public TitleBarBuilder setTitleBarListener(TitleBarActionListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBarBuilder build() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and the right part's visibility are read at click time, so changes
                // after build() still count. The back image finishes the activity when there is no
                // listener or the right part is visible; otherwise the listener gets the click.
                if (v == left && leftIsBack && (listener == null || right.getVisibility() == View.VISIBLE)) {
                    activity.finish();
                } else if (listener != null) {
                    listener.onTitleBarClick(v);
                }
            }
        };
        // Only left, search and right get clicks here; the title and centre do not. Calling
        // build() again replaces these listeners.
        left.setOnClickListener(click);
        search.setOnClickListener(click);
        right.setOnClickListener(click);
        return this;
    }
}
