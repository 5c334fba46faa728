/*
 * Fragment tab listing the records of terms the user joined, with a fixed text header above the
 * rows. The first load runs on a worker thread started from initWidget. Responses arrive in
 * dispatchNetResponse: id 5387 appends a non-empty page and advances mPage, id 5383 only toasts
 * the add-to-cart success, and any code other than "500" toasts the result. The list here is only
 * ever appended to.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all" tab of the user's draw records: every term the user joined, newest first; a row
 * opens the term, joins it again or shows the user's numbers.
 */
public class OneShoppingORecordAllFragment extends BaseFragment {

    /**
     * Appended to by each successful 5387 response and never cleared in this class.
     */
    final List<OneShopMyAddRecordBean> mRecordList = new ArrayList<OneShopMyAddRecordBean>();
    /** The next page to load. */
    int mPage;
    private RecordRowAdapter adapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.oneshop_record_fragment, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        ListView listView = (ListView) parentView.findViewById(R.id.oneshop_record_list);
        TextView header = new TextView(mContext);
        header.setText(R.string.oneshop_record_header);
        header.setPadding(20, 20, 20, 20);
        // Added with isSelectable false, so it can't be tapped. List click positions count it as
        // position 0: row i of mRecordList arrives as position i + 1.
        listView.addHeaderView(header, null, false);
        // Takes an add-to-cart callback and a purchase-dialog callback, both bound to this
        // fragment.
        adapter = new RecordRowAdapter(mContext, mRecordList, new AddCartCallback(this), new PurchaseDialogCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AllRecordItemClickListener(this));
        // The first load is started off the main thread.
        new Thread(new LoadBuyRecordRunnable(this)).start();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // An error code stops here whatever the request id.
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(result));
        } else if (requestId == 5383) {
            ViewInject.toast(getString(R.string.toast_add_cart_success));
        } else if (requestId == 5387) {
            List<OneShopMyAddRecordBean> rows = (List<OneShopMyAddRecordBean>) result;
            // An empty page leaves mPage unchanged, and the list is still redrawn.
            if (!rows.isEmpty()) {
                mRecordList.addAll(rows);
                mPage++;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
