package com.ralnevio.duolake.data.oneshopping;

/**
 * A line of the draw cart: the term and how many numbers the user means to buy in it.
 */
public class OneShoppingCartBean {
    public int cartid;
    public String prod_id;
    public String term_id;
    public String name;
    public String image;
    /**
     * Nothing here keeps buy_count at or below remain; a short line comes back with status 2 in
     * OneShoppingOrderBean.BuyList.
     */
    public int buy_count;
    /** Numbers still unsold in the term. */
    public int remain;
}
