package com.ralnevio.duolake.data.takeaway;

/**
 * The reply to a confirmed receipt: the rewards given and the finish time.
 */
public class TakeOrderStatusBean {

    /**
     * Coupons returned on receipt: how many, and their money as text.
     */
    public int coupon_count;
    public String coupon_money;
    public int add_jifen;
    public int add_empiric;
    public String finish_time;
}
