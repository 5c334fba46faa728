package com.ralnevio.duolake.adapter;

/**
 * Told when the user deletes the address of a row.
 */
public interface DeleteListener {
    /**
     * addressId names the address, and position is its row in the list.
     */
    void deleteAddress(int addressId, int position);
}
