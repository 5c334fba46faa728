package com.ralnevio.duolake.data.takeaway;

import com.ralnevio.duolake.data.home.AppWeiXinEntity;

/**
 * The reply to a placed takeaway order. order_status 3 means the order needs no payment (cash);
 * weixin holds the WeChat prepay data.
 */
public class TakeAwayOutOrderBean {

    public int orderid;
    public String order_time;
    public String order_money;
    /**
     * Check this before using weixin; status 3 needs no payment step.
     */
    public int order_status;
    public AppWeiXinEntity weixin;
}
