package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * A placed order as the order-placed screen shows it: goods, money-off lines, totals and the
 * return-coupon rule.
 */
public class TakeAwayOrderInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<TakeAwayTypeFlagEntity> typeFlagList;
    public List<TakeAwaySubEntity> subEntityList;
    public String total_fee;
    public String actual_fee;
    public String shipping_fee;
    public int coupon_count;
    /**
     * Same rule as TakeAwayOutShopBean.ReturnEntity: return_money per return_cost spent, capped at
     * return_money_max.
     */
    public double return_cost;
    public double return_money;
    public double return_money_max;
}
