/*
 * Checks the typed amount, takes the payment through Alipay's PayTask, and asks the server to
 * record the recharge only after a paid result. The reply with id 4869 either broadcasts and
 * closes the screen or shows the server's message.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * Recharges the wallet: pays the amount, has the server add it, and tells the wallet through
 * the "csl.recharge.money.broadcast" broadcast.
 */
public class MyMoneyRechargeActivity extends BaseActivity {

    @BindView(id = R.id.title_bar_layout)
    private RelativeLayout titleBar;
    @BindView(id = R.id.recharge_money_et)
    private EditText moneyEt;
    @BindView(id = R.id.recharge_submit_btn, click = true)
    private Button submitBtn;

    @Override
    public void setRootView() {
        setContentView(R.layout.my_money_recharge_layout);
    }

    @Override
    public void initWidget() {
        TitleBars.createRechargeTitleBar(mActivity, titleBar);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() != R.id.recharge_submit_btn) {
            return;
        }
        String money = moneyEt.getText().toString().trim();
        // Accepts whole numbers or up to two decimals. "12" and "12.5" pass, "12." and ".5" fail
        // the pattern, and "0.00" passes it but fails the positive check. The pattern is checked
        // first, so parseDouble only sees valid numbers.
        if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            ViewInject.toast(getString(R.string.recharge_money_null));
            return;
        }
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        // When not logged in, login opens while this screen stays open, so the typed amount is
        // kept for another try.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Paid through Alipay: "9000" is its paid status.
        if (!new PayTask(this).pay(getString(R.string.my_money_tite_chongzhi) + money, true).contains("9000")) {
            ViewInject.toast(getString(R.string.recharge_unpaid));
            return;
        }
        showProgressDialog();
        MineRemoteRequestHelper.recharge(this, user.id, money);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Replies to other requests reach only the base class.
        if (requestId != 4869) {
            return;
        }
        if ("500".equals(code)) {
            // A local broadcast, so only receivers inside this app learn that the balance changed.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("csl.recharge.money.broadcast"));
            ViewInject.toast(getString(R.string.recharge_success));
            finish();
        } else if (ext != null) {
            ViewInject.toast(ext.toString());
        }
    }
}
