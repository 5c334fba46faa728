/*
 * On a click, passes the row's address to whatever editListener the adapter holds at that moment.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;

import com.ralnevio.duolake.data.AddressBean;

/**
 * Hands the row's address to the adapter's editListener.
 */
class AddressEditClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressBean bean;

    AddressEditClickListener(AddressListAdapter adapter, AddressBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // editListener is read at click time, not at construction, so a listener set on the
        // adapter later still gets the call.
        adapter.editListener.editAddress(bean);
    }
}
