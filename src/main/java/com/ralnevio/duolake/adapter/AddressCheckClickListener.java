package com.ralnevio.duolake.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.data.AddressBean;

/**
 * Chooses the row's address: the list screen answers its caller with result code 259 and the
 * address under "address", then closes.
 */
class AddressCheckClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressBean bean;

    AddressCheckClickListener(AddressListAdapter adapter, AddressBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be the list activity itself, or the cast fails.
        Activity activity = (Activity) v.getContext();
        Intent intent = new Intent();
        intent.putExtra("address", bean);
        // The caller must check for result code 259 and read the address under "address".
        activity.setResult(259, intent);
        activity.finish();
    }
}
