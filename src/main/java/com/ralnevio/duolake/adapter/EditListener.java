package com.ralnevio.duolake.adapter;

import com.ralnevio.duolake.data.AddressBean;

/**
 * Told when the user wants to change an address.
 */
public interface EditListener {
    void editAddress(AddressBean address);
}
