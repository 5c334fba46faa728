package com.ralnevio.duolake.activity.fragment;

import com.ralnevio.duolake.data.forum.ForumBean;

/**
 * Told when a board's list has loaded, with its first post.
 */
public interface ForumBeanCallback {
    /**
     * Called after every successful load that has rows, always with the list's first post.
     */
    void onForumLoaded(ForumBean forum);
}
