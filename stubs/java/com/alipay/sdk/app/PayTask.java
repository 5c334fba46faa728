/*
 * Stand-in for the Alipay SDK's pay task and the Alipay service behind it (neither can be had
 * here). pay answers "resultStatus={4000}" (failed) unless a test sets resultStatus first; with
 * "9000" (paid) the server is told of the paid out_trade_no, as Alipay would.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {

    /** The status the next payment is answered with; set by tests. */
    public static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread, as the real call must. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        if ("9000".equals(status)) {
            String tradeNo = "";
            for (String part : orderInfo.split("&")) {
                if (part.startsWith("out_trade_no=")) {
                    tradeNo = part.substring("out_trade_no=".length());
                }
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("duolake.server",
                        "http://www.app-portal.example") + "/pay/notify").openConnection();
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(("way=alipay&trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes("UTF-8"));
                out.close();
                conn.getInputStream().close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
