package com.ralnevio.duolake.data.find;

import java.io.Serializable;

/**
 * The Alipay account a shop is paid through.
 */
public class PayAccountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Alipay partner id and seller account, as read by getPayAccount.
     */
    public String partner;
    public String seller;
}
