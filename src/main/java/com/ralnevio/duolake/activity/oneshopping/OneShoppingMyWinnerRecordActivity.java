/*
 * Lists the terms the logged-in user won, page by page in a pull-to-refresh list. Rows are drawn
 * by an inline RowAdapter on the term-item layout. getMyWinnerRecords reads the login on every
 * call and requests the current page. dispatchNetResponse stops both refresh indicators, clears
 * the list when page is 0, then appends a non-empty page and advances page. The first load, from
 * initWidget, shows the progress dialog.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms the logged-in user won, page by page; a row opens the term.
 */
public class OneShoppingMyWinnerRecordActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_list)
    private PullToRefreshList pullList;

    /**
     * Holds every loaded page in order. It is cleared only by a response that arrives while page
     * is 0.
     */
    final List<OneShoppingMyWinnerRecordeBean> myWinnerRecords = new ArrayList<OneShoppingMyWinnerRecordeBean>();
    /** The next page to load. */
    int page;
    /**
     * Anonymous subclass that supplies only bind; inflating and recycling rows stay with
     * RowAdapter.
     */
    private RowAdapter<OneShoppingMyWinnerRecordeBean> adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_list_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createWinRecordTitleBar(mActivity);
        ListView listView = pullList.getRefreshView();
        adapter = new RowAdapter<OneShoppingMyWinnerRecordeBean>(this, myWinnerRecords, R.layout.oneshop_term_item) {
            @Override
            void bind(View row, OneShoppingMyWinnerRecordeBean item, int position) {
                // Loads the product image URL into the row's image view.
                imageLoader.display((ImageView) row.findViewById(R.id.oneshop_item_image), item.getImage());
                // Title line: the term-number string, a space and the product name.
                setText(row, R.id.oneshop_item_name, StringFormatter.format(context, R.string.oneshop_term_no,
                        item.getTerm_no()) + " " + item.getProd_name());
                // Info line: the lucky-number label, a colon, the open number, two spaces and the
                // end time.
                setText(row, R.id.oneshop_item_info, context.getString(R.string.oneshop_detail_lucky_no) + ":"
                        + item.getOpen_number() + "  " + item.getEnd_time());
                // The layout's progress view is hidden on every row of this list.
                row.findViewById(R.id.oneshop_item_progress).setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyWinnerItemClickListener(this));
        pullList.setOnRefreshListener(new MyWinnerRefreshListener(this));
        // Only this first load passes true, so the progress dialog appears.
        getMyWinnerRecords(true);
    }

    /** Loads the next page, with the progress dialog when showProgress. */
    void getMyWinnerRecords(boolean showProgress) {
        // Read on every call, so a login made while the screen lives is picked up on the next
        // load.
        LoginBean login = mUserPreference.getObject("APP_USER_KEY");
        if (login != null) {
            if (showProgress) {
                showProgressDialog();
            }
            // Requests the current page. page itself changes only when a response arrives.
            OneShoppingRequestHelper.getOneShoppingMyWinnerList(this, login.id, page);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Stopped on every response, errors included, so the pull gesture always ends.
        pullList.stopRefresh();
        pullList.stopLoadMore();
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(result));
            return;
        }
        List<OneShoppingMyWinnerRecordeBean> rows = (List<OneShoppingMyWinnerRecordeBean>) result;
        // A response while page is 0 replaces the old rows instead of extending them.
        if (page == 0) {
            myWinnerRecords.clear();
        }
        // An empty page leaves page unchanged, so the next pull up repeats the same page.
        if (!rows.isEmpty()) {
            myWinnerRecords.addAll(rows);
            page++;
        }
        adapter.notifyDataSetChanged();
    }
}
