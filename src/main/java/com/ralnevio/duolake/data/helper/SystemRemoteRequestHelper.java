package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.NotificationBean;

import java.util.List;

/**
 * Requests of the app as a whole.
 */
public class SystemRemoteRequestHelper {

    /**
     * The home data: boards, ways to pay, categories and the home page's entries.
     */
    public static void getHomeData(BaseActivity activity) {
        // Takes no arguments, so the home data does not depend on the user.
        NetRequest.post(activity, 39172, "/system/home", HomeResultBean.class);
    }

    /**
     * Reports an item (fromType: what it is, reportType: why) with the reporter's phone.
     */
    public static void submitReport(BaseActivity activity, int fromType, String content, String phone, int reportType,
            String reportId) {
        // fromType goes out as "type", and reportId names the reported item.
        NetRequest.post(activity, 39171, "/system/report", null, "type", fromType, "content", content, "phone", phone,
                "report_type", reportType, "report_id", reportId);
    }

    /**
     * One page of the app's notices, newest first.
     */
    public static void getNotificationList(BaseActivity activity, int page) {
        // Pages of notices; page is sent as given.
        NetRequest.post(activity, 39173, "/system/notifications",
                new TypeToken<List<NotificationBean>>() {
                }.getType(), "page", page);
    }
}
