/*
 * Public-field holder for one takeaway order. Prices mix Strings (total_fee, actual_fee,
 * shipping_fee, coupon_fee) with doubles (deduct_, return_ fields, ordertotal), so convert before
 * combining them. The WeChat pay values are kept as flat Strings.
 */
package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * A takeaway order of the user. order_status: 1 unpaid, 2 to be sent, 3 closed, 5 being
 * delivered, 6 completed; is_cmt 0 or 2 means it can still be evaluated.
 */
public class TakeawayOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;
    public String order_no;
    /**
     * An unset order reads as 0, which is none of the listed codes.
     */
    public int order_status;
    /**
     * Also 0 when absent, which counts as still open to evaluation.
     */
    public int is_cmt;
    public int company_id;
    public String add_time;
    public String sent_time;
    public String finish_time;
    public String planned_time;
    public String consignee;
    public String mobile;
    public String address;
    public String pay_way;
    public String shop_name;
    public String remarks;
    public String invoice_title;
    public String total_fee;
    public String actual_fee;
    public String shipping_fee;
    public String coupon_name;
    public String coupon_fee;
    /**
     * Doubles, unlike the String fees, so do the arithmetic in one type.
     */
    public double deduct_cost;
    public double deduct_money;
    public double return_cost;
    public double return_money;
    public double return_money_max;
    public double ordertotal;
    public int goodscount;
    public List<TakeAwaySubEntity> sub;
    public String goods_name;
    public String comuserid;
    public String comheadimage;
    public String comnickname;
    public String comtel;
    /**
     * The WeChat pay parameters sit here as separate Strings, whereas TakeAwayOutOrderBean keeps
     * them in an AppWeiXinEntity.
     */
    public String wx_appid;
    public String wx_apikey;
    public String wx_noncestr;
    public String wx_partnerid;
    public String wx_prepayid;
    public String wx_sign;
    public String wx_timestamp;
}
