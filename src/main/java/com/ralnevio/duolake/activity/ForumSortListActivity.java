/*
 * Lists the boards passed in by the caller and hands row taps to ForumSortListItemClick. The list
 * is read in initData and must be there before initWidget builds the adapter.
 */
package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ForumSortListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.List;

/**
 * All the forum's boards ("forumSortEntity"); a row opens its board.
 */
public class ForumSortListActivity extends BaseActivity {

    @BindView(id = R.id.forum_sort_listview)
    private ListView listView;

    List<AppForumCategoryEntity> forumSort;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_forum_sort_list_activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // The cast is unchecked, so the caller must put a serializable list of
        // AppForumCategoryEntity under "forumSortEntity".
        forumSort = (List<AppForumCategoryEntity>) getIntent().getSerializableExtra("forumSortEntity");
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(this, getString(R.string.title_forum_sort_list));
        listView.setAdapter(new ForumSortListAdapter(this, forumSort));
        listView.setOnItemClickListener(new ForumSortListItemClick(this));
    }
}
