package com.ralnevio.duolake.view.titlebar;

import android.view.View;

/**
 * Told when the right-hand content, the search text or a non-back left image of a title bar is
 * clicked, or its back image when it shows no right-hand part; v is the clicked part
 * (R.id.title_bar_left, R.id.title_bar_right or R.id.title_bar_search).
 */
public interface TitleBarActionListener {
    /**
     * TitleBarBuilder passes no params, so params is an empty array there.
     */
    void onTitleBarClick(View v, Object... params);
}
