package com.ralnevio.duolake.data.oneshopping;

import java.util.List;

/**
 * The result of settling the draw cart: what was bought in each term.
 */
public class OneShoppingOrderBean {
    public List<BuyList> buy_list;

    /**
     * One settled cart line; status 2 when the term filled before all the numbers asked for could
     * be bought.
     */
    public static class BuyList {
        public String pro_pic;
        public String prod_name;
        public int buy_count;
        /**
         * Test for 2 to find short lines; buy_count then gives what was actually bought.
         */
        public int status;
    }
}
