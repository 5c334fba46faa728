/*
 * Lets the user report an item by picking one category from a grid and entering a contact phone
 * and some optional text. The caller supplies the item id and a source type, for example through
 * launcher; the type decides which category array fills the grid and is sent with the report.
 * submit, which is not called anywhere in this class, takes the first checked category from the
 * adapter, validates the phone and sends the report through SystemRemoteRequestHelper. The reply
 * arrives in dispatchNetResponse, which clears the inputs and closes the screen on success.
 */
package com.ralnevio.duolake.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ReportTypeAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.entity.ReportTypeEntity;
import com.ralnevio.duolake.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.duolake.enums.ReportFromType;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 信息上报
 * 
 */
public class ReportActivity extends BaseActivity {

	public static final String KEY_REPORT_ID = "KEY_REPORT_ID";
	// 上报的类型
	public static final String KEY_TYPE = "KEY_TYPE";

	@BindView(id = R.id.report_type_gridview)
	private IGridView igridView;
	@BindView(id = R.id.report_content)
	private EditText mEditText;
	@BindView(id = R.id.report_conact)
	private EditText mPhoneEditText;

	private ReportTypeAdapter adapter;
	private LoginBean mLoginBean;
	private String reportId;
	private int type;

	private void hideSofeWare() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// the window's token: no view need have focus
		inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void initData() {
		super.initData();
		// A stored user is optional here; when one is present, its mobile number pre-fills the
		// contact field.
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		// Without a KEY_TYPE extra, the screen behaves as a forum report.
		type = getIntent().getIntExtra(KEY_TYPE, ReportFromType.FORUM.getValue());
		reportId = getIntent().getStringExtra(KEY_REPORT_ID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initGrid();
		if (mLoginBean != null) {
			mPhoneEditText.setText(mLoginBean.mobile);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_report);
	}

	private void initGrid() {
		List<ReportTypeEntity> list = new ArrayList<ReportTypeEntity>();
		String[] reportTypes;
		// Forum reports use their own category array, and every other source type shares one
		// array.
		if (type == ReportFromType.FORUM.getValue()) {
			reportTypes = getResources().getStringArray(R.array.report_type_forum);
		} else {
			reportTypes = getResources().getStringArray(R.array.report_type_other);
		}
		// 每项格式为 "类型,标题"
		for (int i = 0; i < reportTypes.length; i++) {
			// Each entry needs a numeric type before its first comma and a title after it; for
			// example, "3,Spam" yields type 3 and title "Spam". A title containing a comma keeps
			// only the text up to that comma.
			String[] infos = reportTypes[i].split(",");
			ReportTypeEntity reportType = new ReportTypeEntity();
			reportType.setTitle(infos[1]);
			reportType.setType(Integer.parseInt(infos[0]));
			list.add(reportType);
		}
		adapter = new ReportTypeAdapter(igridView, list);
		igridView.setAdapter(adapter);
	}

	/**
	 * Builds the intent with both extras that initData reads, so callers do not need to know the
	 * keys.
	 */
	public static void launcher(Context context, String id, int fromType) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(KEY_TYPE, fromType);
		intent.putExtra(KEY_REPORT_ID, id);
		context.startActivity(intent);
	}

	private void initTitleBar() {
		TitleBars.createReportTitleBar(mActivity).setTitleBarListener(new ReportTitleBarListener(this));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
	}

	final void submit() {
		hideSofeWare();
		// -1 means no category is checked; if several are checked, the loop keeps the first one.
		int reportType = -1;
		List<ReportTypeEntity> list = (List<ReportTypeEntity>) adapter.getItems();
		for (Iterator<ReportTypeEntity> iterator = list.iterator(); iterator
				.hasNext();) {
			ReportTypeEntity reportTypeEntity = iterator
					.next();
			if (reportTypeEntity.isIscheck()) {
				reportType = reportTypeEntity.getType();
				break;
			}
		}
		if (reportType == -1) {
			// 没有选择分类
			ViewInject.toast(getString(R.string.report_toast_typenull));
		} else {
			String content = mEditText.getText().toString().trim();
			String phone = mPhoneEditText.getText().toString().trim();
			// Only the phone is required and validated; the content is sent as typed, even when
			// empty.
			if (StringUtils.isBlank(phone)) {
				ViewInject.toast(getString(R.string.report_toast_phonenull));
			} else if (!NickNameFormatter.isPhoneNumber(phone)) {
				ViewInject.toast(getString(R.string.toast_phone_invalid));
			} else {
				// 提交
				SystemRemoteRequestHelper.submitReport(this, type, content, phone,
						reportType, reportId);
			}
		}
	}

	@Override
	protected void dispatchNetResponse(String responseCode, int requestId,
			String body, Object ext) {
		cancelProgressDialog();
		switch (requestId) {
		// 提交举报
		case 39171:
			// Only "500" counts as success. Any other code shows a generic failure toast and
			// leaves the inputs in place for a retry.
			if (responseCode.equals("500")) {
				mEditText.setText(null);
				mPhoneEditText.setText(null);
				ViewInject.toast(getString(R.string.toast_feedback_submit_success));
				this.finish();
			} else {
				ViewInject.toast(getString(R.string.toast_feedback_submit_fail));
			}
			break;
		}

	}
}
