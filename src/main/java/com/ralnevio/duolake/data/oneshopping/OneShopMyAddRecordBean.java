package com.ralnevio.duolake.data.oneshopping;

/**
 * One term the user joined, with how many numbers the user bought in it.
 */
public class OneShopMyAddRecordBean {
    /**
     * The ids are ints here but strings in OneShoppingCartBean; convert them before matching
     * lines.
     */
    public int prod_id;
    public int term_id;
    public String term_no;
    public String prod_name;
    public String image;
    public int buy_count;
    public int status;
    public int total_count;
    public int actual_count;
    /** The winner's nickname once the term is drawn. */
    public String nickname;
    public String open_number;
}
