/*
 * Maps the switch state to a visibility and leaves showing or hiding the invoice rows to the order
 * screen's billVisibility.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the invoice rows while the need-invoice switch is on.
 */
public class NeedBillCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final TakeAwayCommitOrderActivity activity;

    public NeedBillCheckListener(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.billVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
