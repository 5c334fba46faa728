/*
 * Fragment tab listing the user's joined terms that have the ENDED status. They are fetched once,
 * page 0 only, in initWidget when a user is stored. Any response with code "500" is cast to a
 * record list and appended, whatever its request id; other codes toast the result. Rows use
 * RecordRowAdapter with no add-to-cart callback, and a header that can't be selected shifts click
 * positions by one.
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
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.duolake.enums.OneShoppingDetailStatusType;

import java.util.ArrayList;
import java.util.List;

/**
 * The "ended" tab of the user's draw records: the drawn terms the user joined, with their
 * winners; a row opens the term or shows the user's numbers.
 */
public class OneShoppingORecordEndFragment extends BaseFragment {

    /**
     * Only appended to, so a second successful response adds its rows after the first.
     */
    final List<OneShopMyAddRecordBean> mRecordList = new ArrayList<OneShopMyAddRecordBean>();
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
        // Click positions count this header, so row i of mRecordList is reported as position i +
        // 1.
        listView.addHeaderView(header, null, false);
        // The null add-to-cart callback is passed where the "all" tab passes AddCartCallback.
        adapter = new RecordRowAdapter(mContext, mRecordList, null, new EndRecordDialogCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EndRecordItemClickListener(this));
        // With no stored login, nothing is requested and the list stays empty under its header.
        LoginBean login = mUserPreference.getObject("APP_USER_KEY");
        if (login != null) {
            // Asks for the ENDED status value and page 0. No later page is requested from this
            // class.
            OneShoppingRequestHelper.getOneShoppingMyBuyList(this, login.id,
                    OneShoppingDetailStatusType.ENDED.getValue(), 0);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // The request id is not checked, so every successful response here must carry a record
        // list.
        if ("500".equals(code)) {
            mRecordList.addAll((List<OneShopMyAddRecordBean>) result);
            adapter.notifyDataSetChanged();
        } else {
            ViewInject.toast(String.valueOf(result));
        }
    }
}
