/*
 * Runs the first step of password recovery: the user types a phone number and asks for a
 * verification code by SMS or by voice. Tapping code_tv opens a picker with the two send buttons.
 * Server replies arrive in dispatchNetResponse, keyed by request type. A 500 reply to a send hides
 * the picker and starts a countdown. A 500 reply to validation passes the trimmed phone to
 * ForgetPassChangeActivity. The countdown is created in initView and cancelled in onDestroy, so
 * initWidget must run before the activity is destroyed.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.helper.UserRemoteRequestHelper;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder;

public class ForgetPassWrodActivity extends BaseActivity implements View.OnClickListener {

    @BindView(id = R.id.et_putPhone)
    EditText mPhoneEt;

    @BindView(id = R.id.et_validateCode)
    EditText mCodeEt;

    @BindView(id = R.id.forget_process_imagv )
    ImageView mForgetProcessIv;

    @BindView(id = R.id.ad_iv_bg)
    ImageView mHeadIv;

    @BindView(id = R.id.code_tv, click = true)
    TextView mCodeTv;

    /**
     * Created in initView, started only by a 500 reply to a send, and cancelled in onDestroy.
     */
    private VerifyCodeCountDown mTime;
    private TitleBarBuilder mTitleBar;


    /**
     * Holds the SMS and voice send buttons; shown by tapping code_tv and hidden again after a 500
     * reply to either a send or a validation.
     */
    @BindView(id = R.id.btn_verification_code_ly)
    private LinearLayout mVerificationCodeLy;

    @BindView(id = R.id.btn_verification_code_voice, click = true )
    private LinearLayout mVerificationCodeVoice;

    @BindView(click = true, id = R.id.btn_verification_code_mms)
    private LinearLayout mVerificationCodeMMS;

    private void initTitleBar() {
        mTitleBar = TitleBars.createForgetTitleBar(mActivity);
        mTitleBar.setTitleBarListener(new ForgetPassTitleListener(ForgetPassWrodActivity.this));
    }


    private void initView() {

        // The header keeps a 640:291 ratio to the screen width; with a 1080 px screen the height
        // is 1080*291/640 = 491 after integer division drops 0.06.
        int headWidth = DensityUtils.getScreenWidth(mContext);
        int headHeight = headWidth * 291 /640;
        mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(headWidth, headHeight));

        // The process strip uses 640:81, so 1080 px gives 136. The margins of 20 and 10 are raw
        // pixels, not dp.
        int procesHeight = headWidth * 81 / 640;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(headWidth, procesHeight);
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 10;
        mForgetProcessIv.setLayoutParams(layoutParams);

        // Passes a 60000 ms span and a 1000 ms interval, which is sixty one-second steps.
        mTime = new VerifyCodeCountDown(this, 60000, 1000);
    }


    @Override
    protected void dispatchNetResponse(String code, int requestType, String body, Object ext) {
        // The progress dialog is dismissed for every reply, before the request type is looked at.
        cancelProgressDialog();
        switch (requestType) {
            // code sent by SMS or by voice
            case 1283:
            case 1287:


                // Both send request types share one table of result codes; a code outside 500–507
                // leaves the screen unchanged with no toast.
                if (code.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    mTime.start();
                    ViewInject.toast("发送成功!");
                } else if (code.equals("501")) {
                    ViewInject.toast(getString(R.string.exception_toast_send_fail));
                } else if (code.equals("502")) {
                    ViewInject.toast(getString(R.string.exception_toast_phone_error));
                } else if (code.equals("503")) {
                    ViewInject.toast(getString(R.string.exception_toast_interface_error));
                } else if (code.equals("504")) {
                    ViewInject.toast(getString(R.string.exception_toast_inver_validatecode_error));
                } else if (code.equals("505")) {
                    ViewInject.toast(getString(R.string.exception_toast_phone_has_registered_error));
                } else if (code.equals("506")) {
                    ViewInject.toast(getString(R.string.exception_toast_member_exits_error));
                } else if (code.equals("507")) {
                    ViewInject.toast(getString(R.string.exception_toast_phone_not_exits_by_member));
                }

                break;

            // code validated
            case 1285:

                // The phone is read again from the field when the reply arrives and passed on
                // under INTENT_USER_PHONE_KEY.
                if (code.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    String phone = mPhoneEt.getText().toString().trim();
                    Intent intent = new Intent(mActivity, ForgetPassChangeActivity.class);
                    intent.putExtra("INTENT_USER_PHONE_KEY", phone);
                    skipActivity(mActivity, intent);
                } else if (code.equals("501")) {
                    ViewInject.toast(getString(R.string.exception_toast_validatecode_error));
                } else if (code.equals("504") || code.equals("502")) {
                    ViewInject.toast(getString(R.string.exception_toast_no_phone_error));
                } else if (code.equals("503")) {
                    ViewInject.toast(getString(R.string.exception_toast_interface_error));
                } else if (code.equals("505")) {
                    ViewInject.toast(getString(R.string.exception_toast_invalid_validatecode_error));
                }

                break;
        }
    }

    private void sendCode(String phone) {
        // Both send paths pass the same fixed value 2 alongside the phone.
        UserRemoteRequestHelper.getValidateCode(this, phone, 2);
    }


    private void sendCodeByVoice(String phone) {
        UserRemoteRequestHelper.getValidateCodeByVoice(this, phone, 2);
    }


    /**
     * Sends the phone and the code as given, with none of the local checks that the send buttons
     * apply.
     */
    final void vaildateCode(String phone, String code) {
        UserRemoteRequestHelper.vaildateCode(this, phone, code);
    }




    @Override
    public void initWidget() {
        // The super call comes first, then the title bar, then initView, which creates mTime.
        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_forget_passwrod);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks before teardown; this relies on mTime having been created in
        // initView.
        mTime.cancel();
        super.onDestroy();
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.code_tv:
                // Only reveals the picker; no request is sent until a send button is tapped.
                mVerificationCodeLy.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_verification_code_mms:
                 // Both send paths check that the phone is not empty before checking its format,
                 // and each failure returns without sending.
                 String phone = mPhoneEt.getText().toString().trim();
                if (StringUtils.isEmpty( phone)) {
                    ViewInject.toast( getString(R.string.toast_phone_null) );
                    return;
                }
                if (!NickNameFormatter.isPhoneNumber( phone )) {
                    ViewInject.toast( getString(R.string.toast_phone_invalid) );
                    return;
                }
                sendCode(phone);
                break;
            case R.id.btn_verification_code_voice:

                 // Reuses the phone variable declared in the SMS case, since the cases of a switch
                 // share one scope; it has to be assigned again here.
                 phone = mPhoneEt.getText().toString().trim();
                if (StringUtils.isEmpty( phone)) {
                    ViewInject.toast( getString(R.string.toast_phone_null) );
                    return;
                }

                if (!NickNameFormatter.isPhoneNumber( phone )) {
                    ViewInject.toast( getString(R.string.toast_phone_invalid) );
                    return;
                }
                sendCodeByVoice(  phone );

                break;
        }
    }


}
