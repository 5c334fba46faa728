/*
 * Forwards a delete tap on an address row to the adapter's deleteListener, passing the address id
 * parsed as an integer and the row position captured when the listener was built.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;

import com.ralnevio.duolake.data.AddressBean;

class AddressDeleteClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressBean address;
    final int position;

    AddressDeleteClickListener(AddressListAdapter adapter, AddressBean bean, int pos) {
        this.adapter = adapter;
        address = bean;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The address id must be a decimal integer string, or parseInt throws.
        adapter.deleteListener.deleteAddress(Integer.parseInt(address.getAddress_id()), position);
    }
}
