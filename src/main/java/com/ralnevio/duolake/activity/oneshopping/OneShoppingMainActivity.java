/*
 * The draws' main screen. It stacks two lists in one pull-to-refresh scroll view: the latest drawn
 * terms, fetched whole, and the open terms, fetched page by page through page. Both requests go
 * out from initWidget, and every response comes back through dispatchNetResponse, which tells them
 * apart by request id. Id 5382 replaces the end list; id 5381 appends a page to the open list and
 * restarts it when page is 0. The title bar's cart action sends a user with no stored login to the
 * login screen first.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The draws' main screen: the latest terms drawn or being drawn, then the open terms page by
 * page; a row opens the term, the title bar's cart icon the draw cart.
 */
public class OneShoppingMainActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_main_scroll)
    private PullToRefreshScrollView mainScrollView;

    @BindView(id = R.id.oneshop_main_end_list)
    private IListView endListView;

    @BindView(id = R.id.oneshop_main_open_list)
    private IListView openListView;

    @BindView(id = R.id.oneshop_main_ended_more, click = true)
    private View endedMore;

    /** The next page of open terms to load. */
    int page;

    /**
     * Rows for the two lists. Each click listener keeps its own list, so a position is looked up
     * in the list that was tapped.
     */
    private final List<OneShoppingEndBean> endList = new ArrayList<OneShoppingEndBean>();
    private final List<OneShoppingEndBean> openList = new ArrayList<OneShoppingEndBean>();
    private TermRowAdapter endAdapter;
    private TermRowAdapter openAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_main_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createTitleBarWithIcon(mActivity, getString(R.string.oneshop_main_title),
                R.drawable.one_shopping_cart_icon).setRightWord(getString(R.string.title_shop_cart))
                .setTitleBarListener(new TitleBarActionListener() {
                    @Override
                    public void onTitleBarClick(View v, Object... params) {
                        // A null stored user object means no one is logged in, so the login screen
                        // opens instead of the cart.
                        if (mUserPreference.getObject("APP_USER_KEY") == null) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            showActivity(mActivity, OneShoppingShopCartActivity.class);
                        }
                    }
                });
        endAdapter = new TermRowAdapter(this, endList, null);
        openAdapter = new TermRowAdapter(this, openList, null);
        endListView.setAdapter(endAdapter);
        openListView.setAdapter(openAdapter);
        endListView.setOnItemClickListener(new TermClick(endList));
        openListView.setOnItemClickListener(new TermClick(openList));
        // Mode BOTH allows both pull down and pull up. MainRefreshListener receives both gestures.
        mainScrollView.setMode(Mode.BOTH);
        mainScrollView.setOnRefreshListener(new MainRefreshListener(this));
        // The two requests are independent. Their responses may arrive in either order because
        // each is routed by its request id.
        getOneShoppingEndList();
        getOneShoppingOpenList();
    }

    void getOneShoppingEndList() {
        // Always asks with the same arguments, so each response replaces the end list rather than
        // extending it.
        OneShoppingRequestHelper.getOneShoppingEndList(this, 0, 0);
    }

    void getOneShoppingOpenList() {
        // Sends the current page, which is 0 on the first load.
        OneShoppingRequestHelper.getOneShoppingOpenList(this, page);
    }

    @Override
    public void widgetClick(View v) {
        // The "more" view opens the full screen of drawn terms.
        if (v.getId() == R.id.oneshop_main_ended_more) {
            showActivity(this, OneShoppingEndActivity.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Called for every response, errors included, so the pull indicator always stops.
        mainScrollView.onRefreshComplete();
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(result));
            return;
        }
        if (requestId == 5382) {
            // Cleared first, so a repeated load replaces the rows instead of doubling them.
            endList.clear();
            endList.addAll((List<OneShoppingEndBean>) result);
            endAdapter.notifyDataSetChanged();
        } else if (requestId == 5381) {
            // When page is 0 the response is a fresh first page, so the old rows are dropped
            // before the new ones go in.
            if (page == 0) {
                openList.clear();
            }
            List<OneShoppingEndBean> rows = (List<OneShoppingEndBean>) result;
            // An empty page leaves page unchanged. For example, after pages 0 and 1 have loaded,
            // page is 2; if page 2 comes back empty, the next load asks for page 2 again.
            if (!rows.isEmpty()) {
                openList.addAll(rows);
                page++;
            }
            openAdapter.notifyDataSetChanged();
        }
    }

    /** Opens the tapped term of one of the two lists. */
    private class TermClick implements AdapterView.OnItemClickListener {
        /**
         * The same list object the adapter shows, so indexes agree.
         */
        private final List<OneShoppingEndBean> rows;

        TermClick(List<OneShoppingEndBean> rows) {
            this.rows = rows;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
            // Passes the tapped row's id and term id. The position is used directly as the index
            // into rows.
            intent.putExtra(OneShoppingDetailActivity.KEY_ID, rows.get(position).getId());
            intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, rows.get(position).getTerm_id());
            startActivity(intent);
        }
    }
}
