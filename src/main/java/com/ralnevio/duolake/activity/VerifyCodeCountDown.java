/*
 * A CountDownTimer for the forgot-password code text: each tick makes mCodeTv unclickable and
 * shows the whole seconds left, and onFinish restores the request text and makes it clickable
 * again. Creating and starting the timer is left to ForgetPassWrodActivity.
 */
package com.ralnevio.duolake.activity;

import android.os.CountDownTimer;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.utils.StringFormatter;

/**
 * Keeps the forgotten-password code text unclickable while counting down, then enables it again.
 */
class VerifyCodeCountDown extends CountDownTimer {
    final ForgetPassWrodActivity activity;

    VerifyCodeCountDown(ForgetPassWrodActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.mCodeTv.setClickable(true);
        activity.mCodeTv.setText(activity.getString(R.string.forget_pwd_get_validate_str));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mCodeTv.setClickable(false);
        // Integer division drops the fraction: with 59,400 ms left the text shows 59.
        activity.mCodeTv.setText(StringFormatter.format(activity.mContext, R.string.forget_pwd_send_code_relay,
                millisUntilFinished / 1000));
    }
}
