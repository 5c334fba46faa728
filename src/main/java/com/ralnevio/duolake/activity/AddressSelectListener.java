package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the address list to choose another delivery address; it answers with result 259 and
 * "address".
 */
class AddressSelectListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    AddressSelectListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The target is named by a string, so renaming or moving AddressListActivity breaks this
        // only at runtime.
        intent.setClassName(activity, "com.ralnevio.duolake.activity.AddressListActivity");
        activity.startActivityForResult(intent, 259);
    }
}
