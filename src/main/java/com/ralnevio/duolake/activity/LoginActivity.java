/*
 * Checks the phone and password fields in order, sends them through UserRemoteRequestHelper and
 * handles the reply to request id 1286. On code "500" the LoginBean is stored under
 * "APP_USER_KEY", a local login-state broadcast goes out and the screen closes. On "-2" the
 * network is reported down through ShortcutNavigator, and any other code toasts the message. The
 * screen also listens for that same login-state broadcast, so a login finished from another screen
 * closes it too.
 */
package com.ralnevio.duolake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.UserRemoteRequestHelper;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * Logs in with phone and password; the register operator and the forgotten-password text open
 * the other account screens.
 */
public class LoginActivity extends BaseActivity implements TitleBarActionListener {

    @BindView(id = R.id.login_phone_et)
    private EditText mPhoneEt;
    @BindView(id = R.id.login_pwd_et)
    private EditText mPwdEt;
    @BindView(id = R.id.login_btn, click = true)
    private View mLoginBtn;
    @BindView(id = R.id.login_forget_tv, click = true)
    private View mForgetTv;

    /**
     * Finishes on any "csl.loginchangstate.broadcast" received while this screen exists, whichever
     * screen sent it.
     */
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_login);
    }

    @Override
    public void initWidget() {
        TitleBars.createLoginTitleBar(mActivity).setTitleBarListener(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginReceiver,
                new IntentFilter("csl.loginchangstate.broadcast"));
    }

    @Override
    public void onTitleBarClick(View v, Object... objs) {
        // Every title bar action opens registration; the view is not checked.
        showActivity(mActivity, RegisterActivity.class);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.login_btn:
            String phone = mPhoneEt.getText().toString().trim();
            String pwd = mPwdEt.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty phone, then phone format
            // via NickNameFormatter, then empty password. Only input that passes all three starts
            // a request.
            if (StringUtils.isEmpty(phone)) {
                ViewInject.toast(getString(R.string.toast_phone_null));
            } else if (!NickNameFormatter.isPhoneNumber(phone)) {
                ViewInject.toast(getString(R.string.toast_phone_invalid));
            } else if (StringUtils.isEmpty(pwd)) {
                ViewInject.toast(getString(R.string.toast_pwd_null));
            } else {
                showProgressDialog();
                UserRemoteRequestHelper.login(this, phone, pwd);
            }
            break;
        case R.id.login_forget_tv:
            showActivity(mActivity, ForgetPassWrodActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object info) {
        // The dialog is dismissed for every response before the request id is checked, so replies
        // to other requests also close it.
        cancelProgressDialog();
        if (requestId != 1286) {
            return;
        }
        if ("500".equals(code)) {
            // The user is saved before the broadcast, so receivers that read "APP_USER_KEY" when
            // it arrives already see the new login.
            mUserPreference.saveObject((LoginBean) info, "APP_USER_KEY");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("csl.loginchangstate.broadcast"));
            ShortcutNavigator.broadcastNetworkState(mContext, true);
            finish();
        } else if ("-2".equals(code)) {
            ShortcutNavigator.broadcastNetworkState(mContext, false);
        } else {
            ViewInject.toast(String.valueOf(info));
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs the registration in initWidget; the anonymous receiver refers to this
        // activity, so it is removed when the screen goes.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginReceiver);
        super.onDestroy();
    }
}
