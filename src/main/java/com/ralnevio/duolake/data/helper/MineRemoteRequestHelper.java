package com.ralnevio.duolake.data.helper;

import com.ralnevio.duolake.base.BaseActivity;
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
        NetRequest.post(activity, 1794, "/mine/deleteCollect", null, "uid", uid, "type", type, "id", id);
    }

    /**
     * The user's delivery addresses, the default first.
     */
    public static void getAddressList(BaseActivity activity, String uid) {
        NetRequest.post(activity, 4353, "/mine/addressList", new TypeToken<List<AddressBean>>() {
        }.getType(), "uid", uid);
    }

    /**
     * The user's collected products and posts; the reply is left raw.
     */
    public static void getCollectList(BaseActivity activity, String uid) {
        NetRequest.post(activity, 1796, "/mine/collectList", null, "uid", uid);
    }
}
