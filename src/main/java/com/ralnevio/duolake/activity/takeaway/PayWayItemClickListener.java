/*
 * Keeps two things in step on a tap: mPayWayType takes the payType of the tapped entry in
 * payWayDataList, and the adapter marks that same position, so the data list and the list view
 * must share positions.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

/**
 * Makes the tapped pay way the order's pay way.
 */
public class PayWayItemClickListener implements AdapterView.OnItemClickListener {

    private final TakeAwayCommitOrderActivity activity;

    public PayWayItemClickListener(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mPayWayType = activity.payWayDataList.get(position).payType;
        activity.mPayWayAdapter.setSelected(position);
    }
}
