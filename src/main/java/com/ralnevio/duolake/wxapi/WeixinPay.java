package com.ralnevio.duolake.wxapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.duolake.data.find.AddOrderEntity;
import com.tencent.mm.opensdk.WXPayApi;

/**
 * Starts WeChat pay for an order as soon as it is made; the outcome is broadcast locally as
 * "csl.find.shop.pay.succed.broadcast" with "code" 200 (paid), 201 (failed) or 202 (cancelled).
 */
public class WeixinPay {

    public WeixinPay(final Context context, String title, String orderId, AddOrderEntity.Weixin weixin) {
        // Payment starts in the constructor; the object keeps nothing and the broadcast is the
        // only result.
        WXPayApi.pay(weixin.getAppid(), weixin.getPartnerid(), weixin.getPrepayid(), weixin.getNoncestr(),
                weixin.getTimestamp(), weixin.getSign(), new WXPayApi.Callback() {
                    @Override
                    public void onResp(int errCode) {
                        Intent intent = new Intent("csl.find.shop.pay.succed.broadcast");
                        // 0 becomes 200, -2 becomes 202, and every other code, unknown ones
                        // included, becomes 201.
                        intent.putExtra("code", errCode == 0 ? 200 : errCode == -2 ? 202 : 201);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                });
    }
}
