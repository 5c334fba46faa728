/*
 * Registers a new account from a phone number, a verification code, a password typed twice and an
 * accepted service agreement. The code button shows mVerificationCodeLy, and the text and voice
 * code buttons each send the trimmed phone number through UserRemoteRequestHelper. A successful
 * code reply hides that layout and starts a 60-second RegisterCodeCountDownTimer. Submitting runs
 * the local checks in a fixed order and sends the registration only when all of them pass. Replies
 * come back through dispatchNetResponse, where a successful registration stores the returned
 * LoginBean with the phone and password, broadcasts the login-state change locally and closes the
 * screen.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.UserRemoteRequestHelper;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.TitleBars;

public class RegisterActivity extends BaseActivity {
	@BindView(id = R.id.head_show_bg)
	private ImageView mHeadShowBg;
	@BindView(id = R.id.check_iv)
	private CheckBox mServiceCheckBox;
	@BindView(id = R.id.registerInputNumber)
	private EditText mRegisterInputNumber;// 输入电话号码
	@BindView(id = R.id.regitsInputYz)
	private EditText mRegitsInputYz; // 输入验证码
	@BindView(id = R.id.regitsInputPass)
	private EditText mRegitsInputPass; // 输入密码
	@BindView(id = R.id.regitsInputAgainPass)
	private EditText mRegitsInputAgainPass; // 再次输入密码
	@BindView(id = R.id.btn_verification_code_ly)
	private LinearLayout mVerificationCodeLy;
	@BindView(click = true, id = R.id.submit_yes_bt)
	private Button mSubmitYesBtn;
	@BindView(click = true, id = R.id.btn_verification_code)
	Button mVerificationCodeBtn;
	@BindView(click = true, id = R.id.serve_info_tv)
	private TextView mServeInfoTv;
	@BindView(click = true, id = R.id.btn_verification_code_mms)
	private LinearLayout mVerificationCodeMMS;
	@BindView(click = true, id = R.id.btn_verification_code_voice)
	private LinearLayout mVerificationCodeVoice;

	private RegisterCodeCountDownTimer mTime;
	/**
	 * These hold the values read from the inputs on the most recent click; mPhonenumber and mPass
	 * are the ones saved after a successful registration.
	 */
	private String mPhonenumber;
	private String mCode;
	private String mPass;
	private String mAgain;

	private void getCodeThread(String num) {
		UserRemoteRequestHelper.getValidateCode(this, num, 1);
	}

	private void getVoiceCodeThread(String num) {
		UserRemoteRequestHelper.getValidateCodeByVoice(this, num, 1);
	}

	private void registInfoThread(String num, String pas, String code) {
		UserRemoteRequestHelper.register(this, num, pas, code);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	/**
	 * 字体添加下划线功能
	 */
	private void initView() {
		// The header height keeps a 720:261 width-to-height ratio; for example, a 1080-pixel-wide
		// screen gives 1080 * 261 / 720 = 391 pixels after integer division.
		int imgHeadBgHeight = DensityUtils.getScreenWidth(mContext) * 261 / 720;
		mHeadShowBg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				imgHeadBgHeight));
		mServeInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Runs 60,000 ms in total with a tick every 1,000 ms; only a successful code reply starts
		// it.
		mTime = new RegisterCodeCountDownTimer(this, 60000L, 1000L);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_register);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the countdown from ticking after the screen is gone; this relies on
		// initView having already created mTime.
		mTime.cancel();
		super.onDestroy();
	}

	private void initTitleBar() {
		TitleBars.createRegisterTitleBar(mActivity);
	}

	@Override
	protected void dispatchNetResponse(String responseCode, int requestId,
			String desc, Object info) {
		cancelProgressDialog();
		switch (requestId) {
		// 获取验证码回调接口
		case 1283:
		case 1287:
			if (responseCode.equals("500")) {
				mVerificationCodeLy.setVisibility(View.GONE);
				mTime.start();
				ViewInject.toast(getString(R.string.toast_send_success));
			} else if (responseCode.equals("501")) {
				ViewInject.toast(getString(R.string.exception_toast_send_fail));

			} else if (responseCode.equals("502")) {
				ViewInject.toast(getString(R.string.exception_toast_phone_error));

			} else if (responseCode.equals("503")) {
				ViewInject.toast(getString(R.string.exception_toast_interface_error));

			} else if (responseCode.equals("504")) {
				ViewInject.toast(getString(R.string.exception_toast_inver_validatecode_error));

			} else if (responseCode.equals("505")) {

				ViewInject.toast(getString(R.string.exception_toast_phone_has_registered_error));

			} else if (responseCode.equals("506")) {
				ViewInject.toast(getString(R.string.exception_toast_member_exits_error));
			} else if (responseCode.equals("507")) {
				ViewInject.toast(getString(R.string.exception_toast_phone_not_exits_by_member));

			}
			break;
		// 提交信息回调接口

		case 1284:

			// Codes mean different things here than for code requests; for example, 501 reports an
			// existing member rather than a send failure. On success, the login bean is stored
			// under APP_USER_KEY together with the phone and password, and the
			// csl.loginchangstate.broadcast action is sent locally so receivers registered for it
			// are notified.
			if (responseCode.equals("500")) {
				LoginBean bean = (LoginBean) info;
				mUserPreference.saveObject(bean, "APP_USER_KEY");
				mUserPreference.put("APP_USER_NAME_KEY", mPhonenumber);
				mUserPreference.put("APP_USER_PASSWORD_KEY", mPass);

				Intent intent = new Intent();
				intent.setAction("csl.loginchangstate.broadcast");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				finish();
				System.gc();
			} else if (responseCode.equals("501")) {
				ViewInject.toast(getString(R.string.exception_toast_member_exits_error));

			} else if (responseCode.equals("502")) {
				ViewInject.toast(getString(R.string.exception_toast_register_fail));

			} else if (responseCode.equals("503")) {
				ViewInject.toast(getString(R.string.exception_toast_interface_error));

			} else if (responseCode.equals("504")) {
				ViewInject.toast(getString(R.string.exception_toast_phone_has_registered_error));


			} else if (responseCode.equals("505")) {
				ViewInject.toast(getString(R.string.exception_toast_param_error));

			} else if (responseCode.equals("506")) {
				ViewInject.toast(getString(R.string.exception_toast_verification_has_exits));

			} else if (responseCode.equals("507")) {
				ViewInject.toast(getString(R.string.exception_toast_verification_timeout));

			} else if (responseCode.equals("508")) {
				ViewInject.toast(getString(R.string.exception_toast_validate_fail));
			}
			break;
		}

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_verification_code:

			// This only reveals the layout; no request is sent until one of the two delivery
			// buttons is tapped.
			mVerificationCodeLy.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_verification_code_mms:
			// The phone is only checked for emptiness here; its format is validated only at
			// submit.
			mPhonenumber = mRegisterInputNumber.getText().toString().trim();

			if (mPhonenumber.isEmpty()) {
				ViewInject.toast(getString(R.string.toast_phone_null_to_input));
			} else {
				getCodeThread(mPhonenumber);
			}
			break;
		case R.id.btn_verification_code_voice:
			mPhonenumber = mRegisterInputNumber.getText().toString().trim();
			if (mPhonenumber.isEmpty()) {
				ViewInject.toast(getString(R.string.toast_phone_null_to_input));
			} else {
				getVoiceCodeThread(mPhonenumber);
			}
			break;

		case R.id.submit_yes_bt:
			// All four fields are trimmed, so leading and trailing spaces never count towards the
			// password length or the match check.
			mPhonenumber = mRegisterInputNumber.getText().toString().trim();
			mCode = mRegitsInputYz.getText().toString().trim();
			mPass = mRegitsInputPass.getText().toString().trim();
			mAgain = mRegitsInputAgainPass.getText().toString().trim();

			// The checks run in this order and only the first failure is shown; for example, a
			// 5-character password is rejected before the confirmation is looked at. The agreement
			// box is checked last, so the request goes out only when every earlier check has
			// passed.
			if (StringUtils.isEmpty(mPhonenumber)) {
				ViewInject.toast(getString(R.string.toast_phone_null));
			} else if (!NickNameFormatter.isPhoneNumber(mPhonenumber)) {
				ViewInject.toast(getString(R.string.toast_phone_invalid));
			} else if (StringUtils.isEmpty(mCode)) {
				ViewInject.toast(getString(R.string.toast_verification_null));
			} else if (!NickNameFormatter.isVerificationCode(mCode)) {
				ViewInject.toast(getString(R.string.toast_verification_length_eror));

			} else if (mPass.length() < 6) {
				ViewInject.toast(getString(R.string.toast_pwd_length_error));
			} else if (StringUtils.isEmpty(mAgain)) {
				ViewInject.toast(getString(R.string.register_pwd_reply_hint));
			} else if (!mPass.equals(mAgain)) {
				ViewInject.toast(getString(R.string.toast_pwd_format_error));
			} else if (!mServiceCheckBox.isChecked()) {
				ViewInject.toast(getString(R.string.toast_server_info_no_select));
			} else {
				registInfoThread(mPhonenumber, mPass, mCode);
			}

			break;
		case R.id.serve_info_tv:
			// Opens the service agreement page in WebViewActivity under a localised title.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("uri_key",
					"http://www.vendor.example/wweb_8/contract.php?appid=YOUR_APP_ID");
			intent.putExtra("name", getString(R.string.title_webview_server_info));
			startActivity(intent);

			break;

		default:
			break;
		}
	}

}
