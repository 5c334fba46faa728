/*
 * Stand-in for the WeChat open SDK and the WeChat app behind it (neither can be had here). A pay
 * request is answered as WeChat would: the server is told of a paid order, and the app's
 * wxapi.WXPayEntryActivity is started with the answer. It answers "failed" unless a test sets
 * payResult to BaseResp.ErrCode.ERR_OK (or another code) first.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {

    private static final String KEY_ERRCODE = "_wxapi_baseresp_errcode";

    /** What the next pay request is answered with; set by tests. */
    public static int payResult = BaseResp.ErrCode.ERR_COMM;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                int result = payResult;
                if (result == BaseResp.ErrCode.ERR_OK) {
                    notifyServer(((PayReq) req).prepayId);
                }
                Intent answer = new Intent();
                answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(KEY_ERRCODE, result);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(KEY_ERRCODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** WeChat's payment notice to the app's server for the paid prepay id. */
    private static void notifyServer(final String prepayId) {
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("duolake.server",
                        "http://www.app-portal.example") + "/pay/notify").openConnection();
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(("way=weixin&trade_no=" + URLEncoder.encode(prepayId, "UTF-8")).getBytes("UTF-8"));
                out.close();
                conn.getInputStream().close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
