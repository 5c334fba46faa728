package com.ralnevio.duolake.data.helper;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.BalanceCountBean;
import com.ralnevio.duolake.data.MyCountBean;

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
     * The mine tab's counts of the user.
     */
    public static void getMyCount(BaseFragment fragment, String uid) {
        NetRequest.post(fragment, 20481, "/mine/count", MyCountBean.class, "uid", uid);
    }

    /**
     * Signs the user in for today.
     */
    public static void getSignInfo(BaseFragment fragment, String uid) {
        NetRequest.post(fragment, 20482, "/mine/sign", null, "uid", uid);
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
        NetRequest.post(activity, 4869, "/mine/recharge", null, "uid", uid, "money", money);
    }
}
