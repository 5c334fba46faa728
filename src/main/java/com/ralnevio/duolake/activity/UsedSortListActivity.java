package com.ralnevio.duolake.activity;

/**
 * The used-goods market opened with no category chosen: every category's posts.
 */
public class UsedSortListActivity extends UsedListActivity {
}
