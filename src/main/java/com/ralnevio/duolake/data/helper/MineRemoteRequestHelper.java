package com.ralnevio.duolake.data.helper;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;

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
}
