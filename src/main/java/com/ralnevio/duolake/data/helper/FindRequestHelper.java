package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.CartOrderBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.OrderBean;
import com.ralnevio.duolake.data.find.FindShopDetailsEntity;
import com.ralnevio.duolake.data.find.PayAccountBean;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.data.home.AppRecommendedShopEntity;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Requests of the shop ("find"): products, shops, the cart, orders, payment and coupons.
 */
public class FindRequestHelper {

    /**
     * A product's details; flash 1 asks for the flash-sale variant. The logged-in user, if any, is
     * sent so the cart count and collect flag are the user's own.
     */
    public static void getProdDetail(BaseActivity activity, String prodId, int flash) {
        LoginBean user = BaseApplication.getInstance().getLoginBean();
        // Codes 4129 to 4147 are one per request, except that both addOrder overloads share 4131.
        // A new request needs an unused code. Without a login, uid is sent as null.
        NetRequest.post(activity, 4129, "/find/prodDetail", null, "id", prodId, "flash", flash,
                "uid", user == null ? null : user.id);
    }

    /** Adds count of a product with the chosen attributes ({attrId: [subId]}) to the cart. */
    public static void addCart(BaseActivity activity, String uid, int goodsId, int count, JSONObject attrs) {
        // attrs must not be null, because its toString is called. It is sent as JSON text.
        NetRequest.post(activity, 4130, "/find/addCart", null, "uid", uid, "id", goodsId, "count", count,
                "attrs", attrs.toString());
    }

    /** Orders one product delivered to the address; isPancy 1 is a flash buy, 2 a normal one. */
    public static void addOrder(BaseActivity activity, String uid, String contact, String mobile, String provinceId,
            String cityId, String districtId, String address, String zipcode, String payWay, int isPancy,
            String goodsId, int buyCount, JSONObject attrs, String couponId, String remark) {
        // send_type 0 marks delivery to the address. Both overloads share code 4131, so their
        // replies are handled the same way.
        NetRequest.post(activity, 4131, "/find/addOrder", null, "uid", uid, "send_type", 0, "contact", contact,
                "mobile", mobile, "province_id", provinceId, "city_id", cityId, "district_id", districtId,
                "address", address, "zipcode", zipcode, "pay_way", payWay, "is_pancy", isPancy, "id", goodsId,
                "count", buyCount, "attrs", attrs.toString(), "coupon_id", couponId, "remark", remark);
    }

    /** Orders one product to be used in the shop at the planned date and time. */
    public static void addOrder(BaseActivity activity, String uid, String contact, String mobile, String goodsId,
            int buyCount, String payWay, String couponId, String date, String time, String remark) {
        // send_type 1 marks use in the shop. No address fields are sent; the planned date and time
        // go instead.
        NetRequest.post(activity, 4131, "/find/addOrder", null, "uid", uid, "send_type", 1, "contact", contact,
                "mobile", mobile, "id", goodsId, "count", buyCount, "pay_way", payWay, "coupon_id", couponId,
                "planned_date", date, "planned_time", time, "remark", remark);
    }

    /** The account a shop is paid through with this pay way. */
    public static void getPayAccount(BaseActivity activity, String companyId, String payType) {
        // The reply is read into a PayAccountBean.
        NetRequest.post(activity, 4132, "/find/payAccount", PayAccountBean.class, "company_id", companyId,
                "pay_type", payType);
    }

    /** One shop and its products. */
    public static void getShopDetail(BaseActivity activity, String shopId) {
        NetRequest.post(activity, 4133, "/find/shopDetail", FindShopDetailsEntity.class, "id", shopId);
    }

    /** Turns the given cart lines (ids joined by ",") into orders, one a shop. */
    public static void cartOrder(BaseActivity activity, String uid, String cartIds, String payWay, String contact,
            String mobile, String address, String couponId, String remark) {
        // cartIds is a comma-joined list, for example "12,15".
        NetRequest.post(activity, 4134, "/find/cartOrder", null, "uid", uid, "cart_ids", cartIds, "pay_way", payWay,
                "contact", contact, "mobile", mobile, "address", address, "coupon_id", couponId, "remark", remark);
    }

    /** A page of shops, under the given parent categories (null: all). */
    public static void getShopList(BaseActivity activity, int page, int[] parentIds) {
        Type type = new TypeToken<List<AppRecommendedShopEntity>>() {
        }.getType();
        // A null array sends a null parent_id. {3, 7} sends "3,7".
        NetRequest.post(activity, 4135, "/find/shops", type, "page", page, "parent_id", join(parentIds));
    }

    /**
     * A page of products under the given parent categories (null: all); jfbuyType "1": only what can
     * be had for points. caller is a BaseActivity or a BaseFragment.
     */
    public static void getProductList(Object caller, int[] parentIds, int page, String jfbuyType) {
        Type type = new TypeToken<List<AppRecommendProductEntity>>() {
        }.getType();
        // caller is an Object so that both activities and fragments can pass themselves.
        NetRequest.post(caller, 4136, "/find/products", type, "parent_id", join(parentIds), "page", page,
                "jfbuy_type", jfbuyType);
    }

    /** A page of a product's comments, read into the given list type. */
    public static void getProdComments(BaseActivity activity, String prodId, int page, Type type) {
        // The caller supplies the list type, so different item classes can read this reply.
        NetRequest.post(activity, 4137, "/find/prodComments", type, "id", prodId, "page", page);
    }

    /** The user's cart, one group a shop. */
    public static void getCartList(BaseActivity activity, String uid) {
        Type type = new TypeToken<List<CartOrderBean>>() {
        }.getType();
        NetRequest.post(activity, 4138, "/find/cartList", type, "uid", uid);
    }

    /** Sets how many of one cart line the user buys. */
    public static void updateCart(BaseActivity activity, String uid, int cartId, int count) {
        NetRequest.post(activity, 4139, "/find/cartUpdate", null, "uid", uid, "cartid", cartId, "count", count);
    }

    /** Removes one cart line. */
    public static void deleteCart(BaseActivity activity, String uid, int cartId) {
        NetRequest.post(activity, 4140, "/find/cartDelete", null, "uid", uid, "cartid", cartId);
    }

    /** A page of the user's orders in one state (1 to pay, 2 to send, 3 to receive, 4 to evaluate). */
    public static void getOrderList(BaseActivity activity, String uid, int status, int page) {
        Type type = new TypeToken<List<OrderBean>>() {
        }.getType();
        NetRequest.post(activity, 4141, "/find/orders", type, "uid", uid, "status", status, "page", page);
    }

    /** Cancels an unpaid order. */
    public static void cancelOrder(BaseActivity activity, String uid, String orderId) {
        NetRequest.post(activity, 4142, "/find/orderCancel", null, "uid", uid, "orderid", orderId);
    }

    /** Confirms that a sent order has arrived. */
    public static void confirmOrder(BaseActivity activity, String uid, String orderId) {
        NetRequest.post(activity, 4143, "/find/orderConfirm", null, "uid", uid, "orderid", orderId);
    }

    /** Removes an order from the user's list. */
    public static void deleteOrder(BaseActivity activity, String uid, String orderId) {
        NetRequest.post(activity, 4144, "/find/orderDelete", null, "uid", uid, "orderid", orderId);
    }

    /** Comments one bought item of an order with a score out of 10. */
    public static void evaluateOrder(BaseActivity activity, String uid, String orderId, String lineId, int score,
            String content) {
        NetRequest.post(activity, 4145, "/find/orderEvaluate", null, "uid", uid, "orderid", orderId, "lineid",
                lineId, "score", score, "content", content);
    }

    /**
     * The user's coupons; with a shop id and an amount, only those usable there for that amount.
     * The reply is left raw for CouponBean.parser.
     */
    public static void getCouponList(BaseActivity activity, String uid, String shopId, int type, String amount) {
        // The null type leaves the reply raw.
        NetRequest.post(activity, 4146, "/find/coupons", null, "uid", uid, "shopid", shopId, "type", type,
                "amount", amount);
    }

    /** Pays an order (type 1 a shop order, 3 a takeaway order) with a card token from Stripe. */
    public static void stripePay(BaseActivity activity, String orderId, String token, int type) {
        // The token is passed on exactly as Stripe returned it.
        NetRequest.post(activity, 4147, "/find/stripePay", null, "orderid", orderId, "token", token, "type", type);
    }

    private static String join(int[] ids) {
        // null stays null, meaning no category filter. An empty array gives "", which differs from
        // null.
        if (ids == null) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // A comma goes before every id except the first. For example, {3, 7, 9} gives "3,7,9".
            s.append(s.length() > 0 ? "," : "").append(id);
        }
        return s.toString();
    }
}
