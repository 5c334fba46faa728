/*
 * Title bar action for the first reset screen. It reads the phone and code from the activity's
 * fields and hands them to the activity's vaildateCode only when the local checks pass. The checks
 * run in order and stop at the first failure, so each tap shows at most one toast.
 */
package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * The next-step operator of the forgotten-password screen: checks the phone and the code, then
 * has the server validate the code.
 */
class ForgetPassTitleListener implements TitleBarActionListener {
    private final ForgetPassWrodActivity activity;

    ForgetPassTitleListener(ForgetPassWrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(View v, Object... objs) {
        String phone = activity.mPhoneEt.getText().toString().trim();
        String code = activity.mCodeEt.getText().toString().trim();
        // The empty check comes before the format check, so an empty phone gets its own message
        // rather than the invalid-format one.
        if (StringUtils.isEmpty(phone)) {
            ViewInject.toast(activity.getString(R.string.toast_phone_null));
        } else if (!NickNameFormatter.isPhoneNumber(phone)) {
            ViewInject.toast(activity.getString(R.string.toast_phone_invalid));
        } else if (StringUtils.isEmpty(code)) {
            ViewInject.toast(activity.getString(R.string.toast_verification_null));
        } else {
            // Only reached with a non-empty phone that passes isPhoneNumber and a non-empty code.
            // The code is not checked here beyond being non-empty.
            activity.vaildateCode(phone, code);
        }
    }
}
