package com.ralnevio.duolake.activity;

import android.widget.TextView;

import com.ralnevio.duolake.base.BaseActivity;

/**
 * The user's coupons, and the choice of one for an order (result 257 with "coupon"). Only a
 * placeholder here so that the order screens starting it compile; the coupons area supplies the
 * real screen.
 */
public class MineCouponActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(new TextView(this));
    }
}
