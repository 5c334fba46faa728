package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;

/**
 * A money-off line of an order: type 2 is a coupon, any other type a deduction tier
 * (subtractMoney off once the total reaches enoughMoney).
 */
public class TakeAwayTypeFlagEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    /**
     * E.g. enoughMoney "30", subtractMoney "5": a total of 30 or more loses 5.
     */
    public String enoughMoney;
    public String subtractMoney;
}
