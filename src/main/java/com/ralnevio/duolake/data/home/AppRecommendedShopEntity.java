/*
 * Holds a shop read-only through getters. shopid, levelid and recommended are ints, while
 * collect_count and product_count come as Strings and must be parsed before any numeric use.
 */
package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * A recommended shop of the home data.
 */
public class AppRecommendedShopEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int shopid;
    private String shopname;
    private String address;
    private String phone;
    private String collect_count;
    private String product_count;
    private String logoImage;
    private int levelid;
    private int recommended;

    public int getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Both counts are Strings, so sorting them as text would put "10" before "9".
     */
    public String getCollect_count() {
        return collect_count;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public int getLevelid() {
        return levelid;
    }

    public int getRecommended() {
        return recommended;
    }
}
