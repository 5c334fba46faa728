/*
 * initData finds the board among the home data's categories and builds one fragment per tab.
 * initWidget picks the title bar and selects the first tab, and the tab listener swaps fragments
 * through switchFragment. Only the newest fragment gets the callback that lets the board's name
 * reach initLayout. The refresh receiver registered in initWidget is unregistered in onDestroy, so
 * those two calls must stay paired.
 */
package com.ralnevio.duolake.activity;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.fragment.ForumSortFragment;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder;

/**
 * A board: its newest, hottest and elite posts in three tabs, with publish in the title bar, or
 * for the board's moderator ("isAdmin" 1) the record of the moderator's actions.
 */
public class ForumSortActivity extends BaseActivity {

    @BindView(id = R.id.forum_sort_radiogroup)
    RadioGroup forum_sort_radiogroup;

    /**
     * Stays null when no category matches the id, and initWidget then shows an empty title.
     */
    AppForumCategoryEntity forumSort;
    Fragment mNewestFragment;
    Fragment mHotestFragment;
    Fragment mElitestFragment;

    /**
     * The tab shown now, which is hidden when another tab is chosen.
     */
    private Fragment mCurrentFragment;
    private TitleBarBuilder titleBar;
    private ForumSortRefreshReceiver refreshReceiver;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_forum_sort_activity);
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("forumSortId");
        // The board id may come under either extra; "forumSortId" wins when both are set.
        if (id == null) {
            id = getIntent().getStringExtra("intent.parentId");
        }
        // The loop runs to the end, so when ids repeat, the last match is kept.
        for (AppForumCategoryEntity sort : mAppcation.getHomeResultBean().getmForumCategory()) {
            if (String.valueOf(sort.getId()).equals(id)) {
                forumSort = sort;
            }
        }
        boolean admin = getIntent().getIntExtra("isAdmin", 0) == 1;
        // The id must be numeric; a missing or non-number id makes parseInt throw.
        int sortId = Integer.parseInt(id);
        // The three fragments differ only in the second argument, 1, 2 or 3, which matches the
        // newest, hottest and elite fields they fill.
        ForumSortFragment newest = ForumSortFragment.create(sortId, 1, admin);
        newest.setForumBeanCallback(new ForumSortForumCallback(this));
        mNewestFragment = newest;
        mHotestFragment = ForumSortFragment.create(sortId, 2, admin);
        mElitestFragment = ForumSortFragment.create(sortId, 3, admin);
    }

    @Override
    public void initWidget() {
        String title = forumSort == null ? "" : forumSort.getTitle();
        // The moderator bar gets the record action; everyone else gets the publish icon with the
        // board title.
        if (getIntent().getIntExtra("isAdmin", 0) == 1) {
            titleBar = TitleBars.createAdminForumTitleBar(this).setTitleBarListener(new ForumSortRecordClick(this));
        } else {
            titleBar = TitleBars.createTitleBarWithIcon(this, title, R.drawable.cs_forum_sort_publish)
                    .setTitleBarListener(new ForumSortPublishClick(this));
        }
        forum_sort_radiogroup.setOnCheckedChangeListener(new ForumSortTabChange(this));
        // Checking the left tab fires the checked-change listener set just above, so the listener
        // must be set first.
        forum_sort_radiogroup.check(R.id.forum_sort_rb_left);
        refreshReceiver = new ForumSortRefreshReceiver(this);
        // The receiver listens for the "com.forumsortfragment.refresh" action while the activity
        // lives.
        registerReceiver(refreshReceiver, new IntentFilter("com.forumsortfragment.refresh"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Shows the board's own name once its posts have loaded (the moderator's bar keeps its title).
     */
    final void initLayout(ForumBean forum) {
        // Only the non-moderator bar takes the name. A null type name keeps the title initWidget
        // set.
        if (getIntent().getIntExtra("isAdmin", 0) != 1 && forum.getType_name() != null) {
            titleBar.setTitle(forum.getType_name());
        }
    }

    /**
     * Shows the fragment of a tab; a tab chosen again reloads its posts.
     */
    final void switchFragment(Fragment fragment, FragmentTransaction transaction) {
        // Hiding is skipped when the same tab is chosen again, so it stays visible.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            // Detaching and reattaching an already-added fragment rebuilds its view, which is how
            // choosing a tab again reloads its posts.
            transaction.detach(fragment).attach(fragment);
        } else {
            transaction.add(R.id.forum_sort_content, fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state is
        // saved; the change may then be lost on restore.
        transaction.show(fragment).commitAllowingStateLoss();
        // Recorded after the commit so the next switch hides this fragment.
        mCurrentFragment = fragment;
    }
}
