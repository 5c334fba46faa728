/*
 * Holds a product read-only, with private fields, getters and no setters. id and jfbuy_type are
 * ints, but the counts and every price are Strings, so callers must parse them before any
 * arithmetic.
 */
package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * A recommended or flash-buy product of the home data.
 */
public class AppRecommendProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String sale_count;
    private String price;
    private String discount_price;
    private String panic_buy_price;
    private int jfbuy_type;
    private String jfcount;
    private String image;
    private String middle_image;
    private String shopname;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Getter names keep the fields' underscores, as getSale_count does for sale_count, so renaming
     * a field means renaming its getter too.
     */
    public String getSale_count() {
        return sale_count;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getPanic_buy_price() {
        return panic_buy_price;
    }

    public int getJfbuy_type() {
        return jfbuy_type;
    }

    public String getJfcount() {
        return jfcount;
    }

    public String getImage() {
        return image;
    }

    public String getMiddle_image() {
        return middle_image;
    }

    public String getShopname() {
        return shopname;
    }
}
