/*
 * Shows the drawn terms of one product in a pull-to-refresh list. initData reads the product id
 * from the intent before initWidget builds the row adapter over winnerRecords and requests the
 * first page with "0". Answers are handled in dispatchNetResponse, which ends any pull animation
 * and, on code "500", appends the returned rows to the shared list and redraws. The click and
 * refresh listeners are handed this activity.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * Past reveals of one product ("KEY_PROID"): each drawn term with its winner, newest first.
 */
public class OneShoppingWinnerRecordActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_list)
    private PullToRefreshList pullList;

    String proId;
    /**
     * Only ever appended to in this class, so each answered page adds to the rows already shown;
     * final so the adapter keeps reading this same list instance.
     */
    final List<OneShoppingWinnerRecordeBean> winnerRecords = new ArrayList<OneShoppingWinnerRecordeBean>();
    RowAdapter<OneShoppingWinnerRecordeBean> winnerRecordAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_list_activity);
    }

    @Override
    public void initData() {
        proId = getIntent().getStringExtra("KEY_PROID");
    }

    @Override
    public void initWidget() {
        TitleBars.createPastExposeTitleBar(mActivity);
        ListView listView = pullList.getRefreshView();
        // Each row shows the winner's head image, the term number followed by its end time, and
        // the winner's nickname with the winning number.
        winnerRecordAdapter = new RowAdapter<OneShoppingWinnerRecordeBean>(this, winnerRecords, R.layout.oneshop_term_item) {
            @Override
            void bind(View row, OneShoppingWinnerRecordeBean item, int position) {
                imageLoader.display((ImageView) row.findViewById(R.id.oneshop_item_image), item.getHeadimage());
                setText(row, R.id.oneshop_item_name, StringFormatter.format(context, R.string.oneshop_term_no,
                        item.getTerm_no()) + " " + item.getEnd_time());
                setText(row, R.id.oneshop_item_info, StringFormatter.format(context, R.string.oneshop_term_winner,
                        item.getNickname(), item.getOpen_number()));
                // The shared term row layout has a progress bar, which drawn terms do not use, so
                // it is hidden on every bind of a recycled row.
                row.findViewById(R.id.oneshop_item_progress).setVisibility(View.GONE);
            }
        };
        listView.setAdapter(winnerRecordAdapter);
        listView.setOnItemClickListener(new WinnerRecordItemClickListener(this));
        pullList.setOnRefreshListener(new WinnerRecordRefreshListener(this));
        // Requested only after the adapter is set, because the response handler calls
        // notifyDataSetChanged on it.
        getWinnerRecords("0");
    }

    /** Loads the drawn terms before lastTermId; "0" loads from the newest. */
    void getWinnerRecords(String lastTermId) {
        OneShoppingRequestHelper.getOneShoppingWinnerRecord(this, proId, lastTermId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Both stop calls run on every answer, success or not, so neither the pull-down nor the
        // load-more spinner is left running.
        pullList.stopRefresh();
        pullList.stopLoadMore();
        // Only code "500" counts as success; result is then cast to the list of records, and on
        // any other code result's text is shown as a toast.
        if ("500".equals(code)) {
            winnerRecords.addAll((List<OneShoppingWinnerRecordeBean>) result);
            winnerRecordAdapter.notifyDataSetChanged();
        } else {
            ViewInject.toast(String.valueOf(result));
        }
    }
}
