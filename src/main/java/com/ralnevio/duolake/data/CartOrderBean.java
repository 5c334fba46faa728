/*
 * Groups one shop's detail lines under its name and id, with per-shop fields for user, shipping
 * fee, a checked flag and is_cmt; shopId can be read but not set, while userId, shipping_fee,
 * isCheck and is_cmt can be set but are never read back here.
 */
package com.ralnevio.duolake.data;

import java.io.Serializable;
import java.util.List;

/**
 * The cart lines (or order items) of one shop.
 */
public class CartOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopName;
    private String shopId;
    private String userId;
    private String shipping_fee;
    private boolean isCheck;
    private int is_cmt;
    private List<CartOrderDetailBean> cartOrdetDetailsLists;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIs_cmt(int is_cmt) {
        this.is_cmt = is_cmt;
    }

    /**
     * Returns the held list itself, so changes made through it show in this bean.
     */
    public List<CartOrderDetailBean> getCartOrdetDetailsLists() {
        return cartOrdetDetailsLists;
    }

    public void setCartOrdetDetailsLists(List<CartOrderDetailBean> cartOrdetDetailsLists) {
        this.cartOrdetDetailsLists = cartOrdetDetailsLists;
    }
}
