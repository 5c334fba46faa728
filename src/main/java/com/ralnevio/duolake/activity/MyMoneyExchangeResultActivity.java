/*
 * Shows the exchange result page by setting its layout and has no other behavior of its own.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;

/**
 * 兑换结果详情
 */
public class MyMoneyExchangeResultActivity  extends BaseActivity{
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mymoney_exchange_result_mian);
    }
}
