package com.ralnevio.duolake.activity.oneshopping;

import android.os.Handler;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest terms drawn or being drawn, page by page; a term's countdown reaching zero reloads
 * the list so it shows its winner.
 */
public class OneShoppingEndActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_list)
    private PullToRefreshList pullList;

    /** The next page to load. */
    int page;
    /**
     * Rows of every page loaded so far; a page-0 response replaces them.
     */
    final List<OneShoppingEndBean> oneEndList = new ArrayList<OneShoppingEndBean>();
    /** Terms whose countdown ended since the last reload. */
    final List<String> termIdList = new ArrayList<String>();
    /** False while a reload for ended countdowns is queued. */
    boolean isSend = true;
    final Handler mHandler = new EndActivityHandler(this);

    private TermRowAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_list_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createLatestExposeTitleBar(mActivity);
        ListView listView = pullList.getRefreshView();
        adapter = new TermRowAdapter(this, oneEndList, new TermIdCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EndListItemClickListener(this));
        pullList.setOnRefreshListener(new EndListRefreshListener(this));
        getEndListDatas();
    }

    void getEndListDatas() {
        // Each load runs on its own thread.
        new EndListThread(this).start();
    }

    /** Reloads from the first page once the term termId has been drawn. */
    void getEndListThread(String termId) {
        // Going back to page 0 makes the response replace the whole list, so the drawn term's row
        // shows its winner.
        page = 0;
        getEndListDatas();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Only responses with request id 5382 belong to this list.
        if (requestId != 5382) {
            return;
        }
        // Both spinners are stopped, since the response does not say whether it came from a
        // pull-down or a pull-up.
        pullList.stopRefresh();
        pullList.stopLoadMore();
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(result));
            return;
        }
        List<OneShoppingEndBean> rows = (List<OneShoppingEndBean>) result;
        if (page == 0) {
            // The old rows' timers are cancelled before the rows go. The ended-term list is
            // emptied and isSend reset, so a later countdown can queue a new reload.
            adapter.cancelTimers();
            oneEndList.clear();
            termIdList.clear();
            isSend = true;
        }
        // An empty page leaves page unchanged, so the next load-more asks for the same page again.
        if (!rows.isEmpty()) {
            oneEndList.addAll(rows);
            page++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Timers and pending handler messages are dropped, so no reload starts after the screen is
        // gone.
        adapter.cancelTimers();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
