/*
 * Shows one sort of a board's posts, ten to a page, in a pull-to-refresh list, and opens a post's
 * detail on a tap. The board id, sort and moderator flag live in the fragment arguments, which
 * create fills. load records the requested page before sending, so dispatchNetResponse knows
 * whether to replace or append. The shared list also feeds the adapter and the optional callback.
 * Moderator actions taken on the rows come back through AdminHandler, which announces the result
 * and reloads from page 0.
 */
package com.ralnevio.duolake.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.ForumDetailActivity;
import com.ralnevio.duolake.adapter.ForumListAdapter;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;
import com.ralnevio.duolake.data.helper.NetStatus;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a board: its newest, hottest or elite posts, page by page. For the board's
 * moderator the rows offer top, recommend and delete.
 */
public class ForumSortFragment extends BaseFragment {

    public static final String KEY_SORT_ID = "forumSortId";
    /** 1 newest, 2 hottest, 3 elite. */
    public static final String KEY_SORT = "sort";
    public static final String KEY_ADMIN = "isAdmin";

    @BindView(id = R.id.forum_sort_list)
    private PullToRefreshList mPullToRefreshList;

    private final List<ForumBean> forums = new ArrayList<ForumBean>();
    private ForumListAdapter adapter;
    private ForumBeanCallback callback;
    /**
     * Page of the last list request, set before the request is sent. A reply for page 0 clears the
     * list first.
     */
    private int page = 0;
    /** The moderator action last asked (ForumAdminUtils: 10/11 recommend, 20/21 top). */
    private int adminAction;

    /**
     * Putting these values in the arguments keeps them when the system recreates the fragment.
     */
    public static ForumSortFragment create(int sortId, int sort, boolean admin) {
        ForumSortFragment fragment = new ForumSortFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SORT_ID, sortId);
        args.putInt(KEY_SORT, sort);
        args.putBoolean(KEY_ADMIN, admin);
        fragment.setArguments(args);
        return fragment;
    }

    public void setForumBeanCallback(ForumBeanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.csl_forum_sort_fragment, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        ListView listView = mPullToRefreshList.getRefreshView();
        // The moderator flag decides whether rows offer actions. The handler receives the row
        // actions and their results.
        adapter = new ForumListAdapter(mContext, listView, forums, getArguments().getBoolean(KEY_ADMIN),
                new AdminHandler());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ForumDetailActivity.class);
                intent.putExtra(ForumDetailActivity.KEY_ID, forums.get(position).getId());
                startActivity(intent);
            }
        });
        mPullToRefreshList.setOnRefreshListener(new ListViewPullListener<ListView>() {
            @Override
            public void onPullDown(ListViewPullBase<ListView> refreshView) {
                load(0);
            }

            @Override
            public void onPullUp(ListViewPullBase<ListView> refreshView) {
                // Pull-up asks for the page after the last one requested, for example page 1 after
                // a first load of page 0.
                load(page + 1);
            }
        });
    }

    @Override
    protected void initDataFromThread() {
        showProgressDialog();
        load(0);
    }

    private void load(int page) {
        this.page = page;
        ForumRequestHelper.getForumList(this, getArguments().getInt(KEY_SORT_ID), getArguments().getInt(KEY_SORT), page);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // Super runs first. Indicators then stop on every reply before non-list replies are
        // dropped.
        super.dispatchNetResponse(code, requestId, body, ext);
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        if (requestId != 16386) {
            return;
        }
        if ("500".equals(code)) {
            List<ForumBean> list = (List<ForumBean>) ext;
            if (page == 0) {
                forums.clear();
            }
            forums.addAll(list);
            // A full page of 10 keeps load-more on, and a shorter page, for example 7, switches it
            // off.
            mPullToRefreshList.setPullLoadEnabled(list.size() >= 10);
            adapter.setForums(forums);
            // After each successful load, including later pages, the callback gets the first post
            // of the whole list, but only when the list is not empty.
            if (callback != null && !forums.isEmpty()) {
                callback.onForumLoaded(forums.get(0));
            }
        } else if (!"-2".equals(code)) {
            ViewInject.toast(String.valueOf(ext));
        }
    }

    /**
     * Answers of the moderator's actions on the rows: a done action reloads the list.
     */
    private class AdminHandler extends Handler {

        AdminHandler() {
            // Bound to the main looper, so handleMessage runs on the UI thread and can touch views
            // and start loads.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 262162 only records the action code. It shows nothing and reloads nothing.
            if (msg.what == 262162) {
                adminAction = (Integer) msg.obj;
                return;
            }
            // Results that arrive after the fragment's view is gone are dropped.
            if (getView() == null) {
                return;
            }
            NetStatus status = (NetStatus) msg.obj;
            if (!"500".equals(status.info)) {
                ViewInject.toast(String.valueOf(status.object));
                return;
            }
            if (msg.what == 262160) {
                ViewInject.toast(getString(R.string.toast_delete_success));
            } else if (msg.what == 262161) {
                // 11 maps to recommend done, 10 to recommend cancelled, 21 to top done, and any
                // other value to top cancelled.
                ViewInject.toast(getString(adminAction == 11 ? R.string.toast_forum_recommend_done
                        : adminAction == 10 ? R.string.toast_forum_recommend_cancel
                        : adminAction == 21 ? R.string.toast_forum_top_done : R.string.toast_forum_top_cancel));
            }
            // Every successful result, whatever its what value, reloads the list from page 0 so
            // the rows show the change.
            load(0);
        }
    }
}
