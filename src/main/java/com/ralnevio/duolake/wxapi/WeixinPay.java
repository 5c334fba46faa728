package com.ralnevio.duolake.wxapi;

import android.content.Context;

import com.ralnevio.duolake.data.find.AddOrderEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts paying an order in WeChat with the pay request the server made for it; WeChat answers
 * through WXPayEntryActivity.
 */
public class WeixinPay {

    public WeixinPay(Context context, String title, String orderId, AddOrderEntity.Weixin weixin) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, weixin.getAppid());
        api.registerApp(weixin.getAppid());
        PayReq req = new PayReq();
        req.appId = weixin.getAppid();
        req.partnerId = weixin.getPartnerid();
        req.prepayId = weixin.getPrepayid();
        req.nonceStr = weixin.getNoncestr();
        req.timeStamp = weixin.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = weixin.getSign();
        api.sendReq(req);
    }
}
