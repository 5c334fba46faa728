package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway shop: delivery terms, its gift, return-coupon and deduction rules, and its goods.
 * invoice 0 means the shop gives no invoice.
 */
public class TakeAwayOutShopBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public int invoice;
    public double shipping_fee;
    public String shipping_scope;
    public List<GiveEntity> giveEntity;
    public List<ReturnEntity> returnEntity;
    /**
     * Tiers by cost; e.g. cost 30, money 5 takes 5 off a total of 30 or more.
     */
    public List<DeductEntity> deduct;
    /** The goods on sale; only the shop detail carries them. */
    public List<TakeAwaySubEntity> goods;

    /** A gift given when the order total passes cost. */
    public static class GiveEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * cost is text here, unlike the doubles of the other rules; parse it before comparing.
         */
        public String cost;
        public String name;
        public int count;
        public int id;
    }

    /** Return coupons of money each per cost spent, at most max_money in all. */
    public static class ReturnEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * E.g. cost 20, money 5, max_money 15: spending 40 earns 10, spending 100 would earn 25
         * but stops at 15.
         */
        public double cost;
        public double money;
        public double max_money;
    }

    /** A deduction tier: money off when the total reaches cost. */
    public static class DeductEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        public double cost;
        public double money;
    }
}
