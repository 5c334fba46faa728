package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;

/**
 * A takeaway shop, handed to the shop's screen as "item_key".
 */
public class TakeAwayOutShopBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
}
