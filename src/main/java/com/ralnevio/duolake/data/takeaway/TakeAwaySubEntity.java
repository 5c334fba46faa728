package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;

/**
 * One goods line of a takeaway shop or order: the goods, its unit price and the count bought.
 * is_give is 1 on a free gift line.
 */
public class TakeAwaySubEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int goods_id;
    public String goods_name;
    /**
     * Price and count are both text; parse them before multiplying.
     */
    public String goods_price;
    public String goods_number;
    public int is_give;
}
