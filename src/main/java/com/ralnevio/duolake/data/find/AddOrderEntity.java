/*
 * Holds the server's answer to placing an order (amount, id, time and state) together with a
 * nested Weixin object carrying the fields of a WeChat pay request. The order's own fields have no
 * setters, so they are filled reflectively when the reply is read and only read afterwards. The
 * Weixin setters let a caller overwrite single pay-request fields before the request is used.
 */
package com.ralnevio.duolake.data.find;

import java.io.Serializable;

/**
 * A placed order as the server answers it: status 1 unpaid, 2 paid, 3 confirmed (cash or in the
 * shop), and the WeChat pay request for it.
 */
public class AddOrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The amount is kept as text; this class does no numeric conversion, so any arithmetic must
     * parse it first.
     */
    private String order_money;
    private String orderid;
    /**
     * Public and without a getter, unlike the other fields, so callers read it directly.
     */
    public String order_time;
    private int order_status;
    /**
     * Null when the reply carries no pay request, so check it before reading its fields.
     */
    private Weixin weixin;

    public String getOrder_money() {
        return order_money;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getOrder_status() {
        return order_status;
    }

    public Weixin getWeixin() {
        return weixin;
    }

    /** The WeChat pay request of the order. */
    public class Weixin implements Serializable {

        /**
         * Weixin is a non-static inner class, so each instance keeps a reference to its enclosing
         * order, and serializing a Weixin serializes that order with it.
         */
        private static final long serialVersionUID = 1L;

        private String appid;
        private String apikey;
        private String noncestr;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
