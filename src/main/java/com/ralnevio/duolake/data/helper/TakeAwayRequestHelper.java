/*
 * Each static method turns its arguments into one NetRequest.post call and returns nothing, so any
 * reply reaches the caller through NetRequest. The arguments are the caller, a request code that
 * no other method here repeats, the server path, the reply type (a Gson TypeToken for lists, a
 * bean class, or null), and then key and value pairs. No state is kept, so the calls may come in
 * any order.
 */
package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutOrderBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.duolake.data.takeaway.TakeawayOrderBean;

import org.json.JSONArray;

import java.util.List;

/**
 * Takeaway requests: shops near a place or matching a word (pages of 10 from page 0), a shop's
 * detail, hot words, the user's addresses, placing an order, the user's orders by status tab,
 * confirming receipt and evaluating an order.
 */
public class TakeAwayRequestHelper {

    /**
     * Despite its name, this method only queries: longitude and latitude go out as lng and lat
     * beside the keyword and page, and the reply is read as a list of shops.
     */
    public static void setOutShopList(BaseActivity activity, String longitude, String latitude, String keyword,
            int page) {
        NetRequest.post(activity, 5634, "/takeaway/shopList", new TypeToken<List<TakeAwayOutShopBean>>() {
        }.getType(), "lng", longitude, "lat", latitude, "keyword", keyword, "page", page);
    }

    public static void getHotSearchWords(BaseActivity activity, int type) {
        NetRequest.post(activity, 5635, "/takeaway/hotWords", new TypeToken<List<TakeAwayHotSerachBean>>() {
        }.getType(), "type", type);
    }

    /**
     * goods is sent as its JSON text through toString(), so a null goods throws
     * NullPointerException before any request is made; the ids go out as ints and every other
     * field as given.
     */
    public static void outAddOrder(BaseActivity activity, String uid, String contact, String mobile,
            String longitude, String latitude, String address, String payWay, int shopId, int couponId,
            JSONArray goods, String remark, String sendTime, String invoice) {
        NetRequest.post(activity, 5639, "/takeaway/addOrder", TakeAwayOutOrderBean.class, "uid", uid,
                "contact", contact, "mobile", mobile, "lng", longitude, "lat", latitude, "address", address,
                "pay_way", payWay, "shop_id", shopId, "coupon_id", couponId, "goods", goods.toString(),
                "remark", remark, "send_time", sendTime, "invoice", invoice);
    }

    public static void outShopDetail(BaseActivity activity, int companyId) {
        NetRequest.post(activity, 5641, "/takeaway/shopDetail", TakeAwayOutShopBean.class, "id", companyId);
    }

    public static void confirmReceipt(BaseActivity activity, String uid, String orderId) {
        NetRequest.post(activity, 5648, "/takeaway/confirmReceipt", TakeOrderStatusBean.class, "uid", uid,
                "orderid", orderId);
    }

    public static void getAddressList(BaseActivity activity, String uid) {
        NetRequest.post(activity, 5649, "/takeaway/addressList", new TypeToken<List<TakeAwayAddressBean>>() {
        }.getType(), "uid", uid);
    }

    /**
     * Copies each field of address into its own pair, with longitude and latitude sent as lng and
     * lat, so a null address throws NullPointerException; the reply is read back as one address.
     */
    public static void addAddress(BaseActivity activity, String uid, TakeAwayAddressBean address) {
        NetRequest.post(activity, 5650, "/takeaway/addAddress", TakeAwayAddressBean.class, "uid", uid,
                "contact", address.contact, "mobile", address.mobile, "address", address.address,
                "detailaddr", address.detailaddr, "lng", address.longitude, "lat", address.latitude);
    }

    /** tab: 1 to pay, 2 to send, 3 to receive, 4 finished. */
    public static void getOrderList(BaseFragment fragment, String uid, int tab, int page) {
        // The tab value is sent under the key status, and the caller passed in is the fragment,
        // not an activity.
        NetRequest.post(fragment, 5651, "/takeaway/orderList", new TypeToken<List<TakeawayOrderBean>>() {
        }.getType(), "uid", uid, "status", tab, "page", page);
    }

    public static void evaluateOrder(BaseActivity activity, String uid, String orderId, int score, String content) {
        NetRequest.post(activity, 5652, "/takeaway/evaluate", null, "uid", uid, "orderid", orderId,
                "score", score, "content", content);
    }
}
