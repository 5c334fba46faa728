package com.ralnevio.duolake.data.helper;

import android.os.Handler;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;

/**
 * Requests shared by several areas: collect an item and report a share. type 1 is a product,
 * 5 a forum post, 8 a red packet, 10 a one-yuan draw.
 */
public class CommonRequestHelper {

    public static void collection(BaseActivity activity, int id, int type, String uid) {
        NetRequest.post(activity, 1795, "/common/collect", null, "uid", uid, "type", type, "id", id);
    }

    /**
     * Reports a finished share; the handler gets message 1 with a NetStatus.
     */
    public static void share(BaseActivity activity, String uid, int type, String extra, Handler handler) {
        NetRequest.post(handler, 1, "/common/share", null, "uid", uid, "type", type, "id", extra);
    }
}
