package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * A way to pay from the home data: name is "alipay", "weixin", "stripe" or "cash".
 */
public class AppPaymentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String title;
    /**
     * Null when the reply has no config; check it before reading publishable_key.
     */
    public Config config;

    public static class Config implements Serializable {

        private static final long serialVersionUID = 1L;

        public String publishable_key;
    }
}
