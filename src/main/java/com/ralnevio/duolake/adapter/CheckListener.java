package com.ralnevio.duolake.adapter;

/**
 * Told when the user makes an address the default one.
 */
public interface CheckListener {
    /**
     * Takes the address's id, not its row position.
     */
    void checkDefault(int addressId);
}
