package com.ralnevio.duolake.data.find;

/**
 * A pay way as the pay-way list shows it: its name ("alipay", "weixin" ...), title and icon.
 */
public class PayWayEntity {

    public String payType;
    public String payName;
    /**
     * A drawable resource id for the icon, not a link.
     */
    public int url;
}
