/*
 * The title bar action checks the two typed passwords and sends the new one, along with the phone
 * from the starting intent. The server's reply decides whether the screen closes. The progress
 * dialog opened before the request is cancelled as soon as any reply arrives.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.EditText;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.UserRemoteRequestHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * Second step of the password reset: the new password for the phone in INTENT_USER_PHONE_KEY,
 * whose code the server has just accepted.
 */
public class ForgetPassChangeActivity extends BaseActivity implements TitleBarActionListener {

    @BindView(id = R.id.forget_new_pwd_et)
    private EditText mPwdEt;
    @BindView(id = R.id.forget_again_pwd_et)
    private EditText mAgainEt;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_forget_change);
    }

    @Override
    public void initWidget() {
        TitleBars.createForgetChangeTitleBar(mActivity).setTitleBarListener(this);
    }

    @Override
    public void onTitleBarClick(View v, Object... objs) {
        String pwd = mPwdEt.getText().toString().trim();
        // Both fields are trimmed first, so surrounding spaces don't count; any password of 0 to 5
        // characters is refused.
        if (pwd.length() < 6) {
            ViewInject.toast(getString(R.string.toast_pwd_length_error));
        } else if (!pwd.equals(mAgainEt.getText().toString().trim())) {
            ViewInject.toast(getString(R.string.toast_pwd_format_error));
        } else {
            showProgressDialog();
            // Only reached once both checks pass. The phone comes from the "INTENT_USER_PHONE_KEY"
            // extra of the intent that started this screen.
            UserRemoteRequestHelper.resetPassword(this, getIntent().getStringExtra("INTENT_USER_PHONE_KEY"), pwd);
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object info) {
        cancelProgressDialog();
        // "500" is treated as success: a toast is shown, a true state is broadcast, and the screen
        // closes.
        if ("500".equals(code)) {
            ViewInject.toast(getString(R.string.toast_pwd_reset_success));
            ShortcutNavigator.broadcastNetworkState(mContext, true);
            finish();
        } else if ("-2".equals(code)) {
            ShortcutNavigator.broadcastNetworkState(mContext, false);
        } else {
            // Every other code shows info as its message.
            ViewInject.toast(String.valueOf(info));
        }
    }
}
