package com.ralnevio.duolake.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat returns after a payment: tells the order screens through the local broadcast
 * "csl.find.shop.pay.succed.broadcast" with "pay_result" 200 paid, 201 failed or 202 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? 200
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 202 : 201;
        Intent intent = new Intent("csl.find.shop.pay.succed.broadcast");
        intent.putExtra("pay_result", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
