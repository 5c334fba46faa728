/*
 * Toggles et_bill inside billLayout on each radio change: VISIBLE for rb_type_company, GONE for
 * any other checked id, including -1 when the group is cleared.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.view.View;
import android.widget.RadioGroup;

import com.ralnevio.duolake.R;

/**
 * Shows the company-name field only while the company invoice type is chosen.
 */
public class InvoiceTypeListener implements RadioGroup.OnCheckedChangeListener {

    private final TakeAwayCommitOrderActivity activity;

    public InvoiceTypeListener(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.billLayout.findViewById(R.id.et_bill).setVisibility(
                checkedId == R.id.rb_type_company ? View.VISIBLE : View.GONE);
    }
}
