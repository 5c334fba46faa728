package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * The WeChat prepay data the server returns with an order.
 */
public class AppWeiXinEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appid;
    public String apikey;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    /**
     * timestamp stays a string, like every other value, exactly as the server sent it.
     */
    public String timestamp;
}
