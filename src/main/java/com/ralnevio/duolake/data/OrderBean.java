/*
 * Models an order as a tree: the order's public fields, a list of Sub items, each item's list of
 * GoodsAttr attributes, and each attribute's list of GoodsSub options. Fees, prices and subtotals
 * are held as strings while counts and flags are ints; every class in the tree is Serializable
 * with its own version id, which Java serialization of the whole order needs.
 */
package com.ralnevio.duolake.data;

import java.io.Serializable;
import java.util.List;

/**
 * One of the user's orders with its bought items.
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;
    public String order_no;
    public String shop_name;
    public String company_id;
    public String user_id;
    public String pay_way;
    public int shipping_way;
    public String shipping_fee;
    public String actual_fee;
    /**
     * jfcount appears on both the order and each item, as separate values; nothing here adds up
     * the items.
     */
    public String jfcount;
    public int goodscount;
    public String coupon_id;
    public String coupon_fee;
    public String coupon_name;
    public String remarks;
    public String consignee;
    public String mobile;
    public String address;
    public String planned_date;
    public String planned_time;
    public String add_time;
    public String express_company;
    public String express_no;
    public String express_type;
    /**
     * is_cmt is also kept per item in Sub, so an order and its items carry their own values.
     */
    public int is_cmt;
    public String wx_appid;
    public String wx_apikey;
    public String wx_noncestr;
    public String wx_partnerid;
    public String wx_prepayid;
    public String wx_sign;
    public String wx_timestamp;
    public List<Sub> sub;

    /** One bought item. */
    public static class Sub implements Serializable {

        private static final long serialVersionUID = 1L;

        public String goods_name;
        public int goods_number;
        public String goods_price;
        public int goods_id;
        public String picture1;
        public String subtotal;
        public int is_cmt;
        public String lineid;
        public String jfcount;
        public List<GoodsAttr> goods_attr;
    }

    /** An attribute chosen for an item. */
    public static class GoodsAttr implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
        public String parent_id;
        public String id;
        public String display_order;
        /**
         * The field name sub is reused here for a list of GoodsSub, unlike the order's list of
         * Sub.
         */
        public List<GoodsSub> sub;
    }

    /** The chosen option of an attribute. */
    public static class GoodsSub implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;
        public String name;
        public String display_order;
    }
}
