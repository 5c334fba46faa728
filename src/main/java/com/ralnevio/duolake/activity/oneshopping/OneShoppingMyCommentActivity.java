/*
 * Lists the logged-in user's own show-orders in a pull-to-refresh list, one page per request. page
 * counts loaded pages: each successful non-empty response appends and advances it, and a response
 * while page is 0 clears the list first. The login is read once in initWidget; without it no
 * request is sent and the list stays empty.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's own show-orders, page by page; a row opens the show-order.
 */
public class OneShoppingMyCommentActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_list)
    private PullToRefreshList pullList;

    /**
     * Filled only in dispatchNetResponse and cleared only when a page-0 response arrives.
     */
    final List<OneShoppingMyCommentBean> myComments = new ArrayList<OneShoppingMyCommentBean>();
    /** The next page to load. */
    int page;
    /**
     * Read once in initWidget. A login made later while this screen lives is not seen.
     */
    LoginBean mLoginBean;
    private CommentRowAdapter<OneShoppingMyCommentBean> adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_list_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createShowRecordTitleBar(mActivity);
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        ListView listView = pullList.getRefreshView();
        adapter = new CommentRowAdapter<OneShoppingMyCommentBean>(this, myComments) {
            @Override
            String[] fields(OneShoppingMyCommentBean c) {
                // The null fifth field makes CommentRowAdapter show the term without an author in
                // front.
                return new String[] {c.getProd_name(), c.getTerm_no(), c.getContent(), c.getTime(), null};
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyCommentItemClickListener(this));
        pullList.setOnRefreshListener(new MyCommentRefreshListener(this));
        getMyComments();
    }

    void getMyComments() {
        // With no stored login, nothing is requested and no response follows.
        if (mLoginBean != null) {
            OneShoppingRequestHelper.getOneShoppingMyCommentList(this, mLoginBean.id, page);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Both indicators are stopped on every response, so whichever gesture started the load
        // ends, even on an error.
        pullList.stopRefresh();
        pullList.stopLoadMore();
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(result));
            return;
        }
        List<OneShoppingMyCommentBean> rows = (List<OneShoppingMyCommentBean>) result;
        // A response with page at 0 is the first page, so the old rows are replaced, not extended.
        if (page == 0) {
            myComments.clear();
        }
        // An empty page leaves page as it is, so the next load asks for the same page again.
        if (!rows.isEmpty()) {
            myComments.addAll(rows);
            page++;
        }
        adapter.notifyDataSetChanged();
    }
}
