package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.red.GetRedPacketPepoleBean;
import com.ralnevio.duolake.data.red.MyRedpacketListItem;
import com.ralnevio.duolake.data.red.RedpacketDetailBean;

import java.util.List;

/**
 * Requests of red packets: the packets of the red-packet home, one packet with the people who got
 * it, and the user's own packets. Lists come 30 a page, from page 0.
 */
public class RedPacketHelper {

    /** A packet for the user, with the first page of people who got it. */
    public static void getLuckyMomenyDetail(BaseActivity activity, String id, String uid) {
        // uid lets the reply be marked for this user.
        NetRequest.post(activity, 5123, "/redpacket/detail", RedpacketDetailBean.class, "id", id, "uid", uid);
    }

    public static void getLuckyMomenyDetailList(BaseActivity activity, String id, int page) {
        // Pages of people for one packet id, starting from page 0.
        NetRequest.post(activity, 5124, "/redpacket/people",
                new TypeToken<List<GetRedPacketPepoleBean>>() {
                }.getType(), "id", id, "page", page);
    }

    /** The user's totals; the caller reads them from the raw reply. */
    public static void getLuckyMoneyMyCount(BaseActivity activity, String uid) {
        // The type is null, so nothing is parsed.
        NetRequest.post(activity, 5125, "/redpacket/myCount", null, "uid", uid);
    }

    public static void getLuckyMoneyMyList(BaseActivity activity, String uid, int page) {
        NetRequest.post(activity, 5126, "/redpacket/myList",
                new TypeToken<List<MyRedpacketListItem>>() {
                }.getType(), "uid", uid, "page", page);
    }

    /** Packets planned for later; the caller reads them from the raw reply. */
    public static void getLuckyMoneyPlanned(BaseActivity activity) {
        // No arguments and no uid are sent, so the planned list is the same for every user.
        NetRequest.post(activity, 5127, "/redpacket/planned", null);
    }

    /** Packets open now, marked for the user; the caller reads them from the raw reply. */
    public static void getLuckyMoneyList(BaseActivity activity, String uid) {
        // The type is null, so the reply stays raw.
        NetRequest.post(activity, 5128, "/redpacket/list", null, "uid", uid);
    }

    /** Packets all given out, marked for the user; the caller reads them from the raw reply. */
    public static void getLuckyMoneyHistory(BaseActivity activity, String uid) {
        // The type is null, so the reply stays raw.
        NetRequest.post(activity, 5129, "/redpacket/history", null, "uid", uid);
    }
}
