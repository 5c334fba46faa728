/*
 * Handles a tap on an address row by passing its address_id, parsed as an int, to the adapter's
 * checkListener, only when default_flag is "0".
 */
package com.ralnevio.duolake.adapter;

import android.view.View;

import com.ralnevio.duolake.data.AddressBean;

class AddressDefaultClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;

    final AddressBean bean;

    AddressDefaultClickListener(AddressListAdapter adapter, AddressBean bean) {
        this.adapter = adapter;

        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.getDefault_flag().equals("0")) {
            adapter.checkListener.checkDefault(Integer.parseInt(bean.getAddress_id()));
        }
    }
}
