package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.AddressBean;
import com.ralnevio.duolake.data.BalanceCountBean;
import com.ralnevio.duolake.data.MyCountBean;
import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.AddressBean;

import java.util.List;

/**
 * Requests of the user's own records ("mine").
 */
public class MineRemoteRequestHelper {

    /**
     * Removes one of the user's collected items; type as in CommonRequestHelper.collection.
     */
    public static void deteteCollectData(BaseActivity activity, int type, String id, String uid) {
        // The arguments come as type, id, uid but are sent uid first, so callers must keep the
        // argument order.
        NetRequest.post(activity, 1794, "/mine/deleteCollect", null, "uid", uid, "type", type, "id", id);
    }

    /**
     * The mine tab's counts of the user.
     */
    public static void getMyCount(BaseFragment fragment, String uid) {
        // This call answers to a fragment, where the other calls here answer to an activity.
        NetRequest.post(fragment, 20481, "/mine/count", MyCountBean.class, "uid", uid);
    }

    /**
     * The wallet's figures (BalanceCountBean).
     */
    public static void getMyBalanceCountThread(BaseActivity activity, String uid) {
        NetRequest.post(activity, 4868, "/mine/balance", BalanceCountBean.class, "uid", uid);
    }

    /**
     * Adds a paid recharge of money to the user's wallet.
     */
    public static void recharge(BaseActivity activity, String uid, String money) {
        // money is a String and is sent exactly as given, with no check here.
        NetRequest.post(activity, 4869, "/mine/recharge", null, "uid", uid, "money", money);
    }

    /**
     * The user's saved addresses, the default one first.
     */
    public static void getAddressList(BaseActivity activity, String uid) {
        NetRequest.post(activity, 4353, "/mine/addressList", new TypeToken<List<AddressBean>>() {
        }.getType(), "uid", uid);
    }

    /**
     * Saves a new address (addressId null) or changes the one with addressId.
     */
    public static void saveAddress(BaseActivity activity, String uid, String addressId, String contact,
            String mobile, String province, String provinceId, String city, String cityId, String district,
            String address, String zipcode) {
        // addressId is a String here, where delete and set-default take an int.
        NetRequest.post(activity, 4354, "/mine/addressSave", null, "uid", uid, "address_id", addressId,
                "contact", contact, "mobile", mobile, "province", province, "province_id", provinceId, "city", city,
                "city_id", cityId, "district", district, "address", address, "zipcode", zipcode);
    }

    public static void deleteAddress(BaseActivity activity, String uid, int addressId) {
        // The address is named by its int id only, together with its owner.
        NetRequest.post(activity, 4355, "/mine/addressDelete", null, "uid", uid, "address_id", addressId);
    }

    public static void setDefaultAddress(BaseActivity activity, String uid, int addressId) {
        // Only the address id and its owner are sent. The reply is not parsed.
        NetRequest.post(activity, 4356, "/mine/addressDefault", null, "uid", uid, "address_id", addressId);
    }

    /**
     * The user's collected products and posts; the reply is left raw.
     */
    public static void getCollectList(BaseActivity activity, String uid) {
        // The type is null, so the reply comes back unparsed.
        NetRequest.post(activity, 1796, "/mine/collectList", null, "uid", uid);
    }
}
