package com.ralnevio.duolake.data.helper;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.HomeResultBean;

/**
 * Requests of the app as a whole.
 */
public class SystemRemoteRequestHelper {

    /**
     * The home data: boards, ways to pay, categories and the home page's entries.
     */
    public static void getHomeData(BaseActivity activity) {
        NetRequest.post(activity, 39172, "/system/home", HomeResultBean.class);
    }

    /**
     * Reports an item (fromType: what it is, reportType: why) with the reporter's phone.
     */
    public static void submitReport(BaseActivity activity, int fromType, String content, String phone, int reportType,
            String reportId) {
        NetRequest.post(activity, 39171, "/system/report", null, "type", fromType, "content", content, "phone", phone,
                "report_type", reportType, "report_id", reportId);
    }
}
