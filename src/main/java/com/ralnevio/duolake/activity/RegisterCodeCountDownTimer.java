/*
 * Drives the verification-code button on the register page. While counting down, the button is
 * unclickable and shows the remaining seconds; on finish it is clickable again with its get-code
 * label.
 */
package com.ralnevio.duolake.activity;

import android.os.CountDownTimer;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.utils.StringFormatter;

class RegisterCodeCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    public RegisterCodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.mVerificationCodeBtn.setClickable(true);
        activity.mVerificationCodeBtn.setText(activity.getString(R.string.forget_pwd_get_validate_str));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mVerificationCodeBtn.setClickable(false);
        activity.mVerificationCodeBtn.setText(StringFormatter.format(activity.mContext, R.string.forget_pwd_send_code_relay,
                (millisUntilFinished / 1000)));
    }
}
