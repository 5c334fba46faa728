/*
 * Shows the signed-in user's wallet: the total balance and the recharge, consumption and
 * red-packet amounts, plus entry points to the recharge, exchange and record pages. initWidget
 * registers a local broadcast receiver for the "csl.recharge.money.broadcast" action and requests
 * the balance; onDestroy unregisters that receiver, so the two steps must stay paired. The balance
 * response fills the text views and enables each record row only when its amount is nonzero. It
 * also starts the round progress animation on a background thread. The recharge and consumption
 * record rows open WebViewActivity with a page address that carries the user id.
 */
package com.ralnevio.duolake.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.BalanceCountBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.utils.MoneyFormatUtils;
import com.ralnevio.duolake.view.RoundProgressBar;

/**
 * 钱包
 */
public class MyMoneyActivity extends BaseActivity{
    @BindView(id = R.id.look_recharge_record)
    private TextView rechargeRecordLookTv;
    @BindView(id = R.id.look_consumption_record)
    private TextView consumptionRecordLook;

    @BindView(id = R.id.input_iv,click = true)
    private TextView inputIv;
    @BindView(id = R.id.return_iv,click = true)
    private ImageView returnIv;
    @BindView(id = R.id.look_redpacket_record)
    private TextView redpacketRecordTv;
    @BindView(id = R.id.rlayout_exchange,click = true)
    private RelativeLayout exchangeLayout;
    @BindView(id = R.id.look_redmoeny_layout,click = true)
    private RelativeLayout lookRedmoenyLayout;
    @BindView(id = R.id.look_recharge_layout,click = true)
    private RelativeLayout lookRechargeLayout;
    @BindView(id = R.id.look_consumption_layout,click = true)
    private RelativeLayout lookConsumptionLayout;

    @BindView(id = R.id.count_money_tv)
    private TextView countMoneyTv;
    @BindView(id = R.id.my_recharge_tv)
    private TextView myRechargeTv;
    @BindView(id = R.id.my_consumption_tv)
    private TextView myConsumptionTv;
    @BindView(id = R.id.my_money_tv)
    private TextView myMoneyTv;//红包余额
    @BindView(id = R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;

    /**
     * Set by getMyBalanceCount; the record rows do nothing while it is null or has an empty id.
     */
    private LoginBean mLoginBean;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created with the activity, so the same instance is registered in initWidget and unregistered
     * in onDestroy.
     */
    private final RechargeReceiver rechargeReceiver = new RechargeReceiver(this);
    @Override
    public void initWidget() {
        super.initWidget();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.recharge.money.broadcast");
        localBroadcastManager.registerReceiver(rechargeReceiver,intentFilter);
        // The balance is requested after the receiver is registered.
        getMyBalanceCount();
    }
    final void getMyBalanceCount(){
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        // No request is sent when no login is stored or its id is empty; the views then keep their
        // layout defaults.
        if(mLoginBean!=null &&
                !TextUtils.isEmpty(mLoginBean.id)){
            MineRemoteRequestHelper.getMyBalanceCountThread(this,
                    mLoginBean.id);
        }
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.my_money_main_layout);
    }
    @Override
    public void widgetClick (View view) {
        super.widgetClick(view);
        // Ids without a case do nothing here after the base class has seen them.
        switch (view.getId()){
            case R.id.return_iv:
                MyMoneyActivity.this.finish();
                break;
            case R.id.input_iv:
                showActivity(MyMoneyActivity.this,
                        MyMoneyRechargeActivity.class);
                break;
            case R.id.rlayout_exchange:
                showActivity(MyMoneyActivity.this,
                        MyMoneyExchangeActivity.class);
                break;
            case R.id.look_redmoeny_layout:
                showActivity(MyMoneyActivity.this,
                        MyRedPacketActivity.class);

                break;
            case R.id.look_recharge_layout:
                // Requires a loaded login; the user id is appended to the query, and the bundle
                // keys "uri_key" and "name" carry the page address and title to WebViewActivity.
                if(mLoginBean!=null &&
                        !TextUtils.isEmpty(mLoginBean.id)){
                    Bundle  bundle = new Bundle();
                    bundle.putString("uri_key", "https://www.wallet-portal.example/wweb_8/" +
                            "deposits.php?accid=92&userid=" + mLoginBean.id);
                    bundle.putString("name", getString(
                            R.string.my_money_my_recharge_record_name));
                    showActivity(MyMoneyActivity.this,
                            WebViewActivity.class,bundle);
                }
                break;
            case R.id.look_consumption_layout:
                if(mLoginBean!=null &&
                        !TextUtils.isEmpty(mLoginBean.id)){
                    Bundle  bundle = new Bundle();
                    bundle.putString("uri_key",
                            "https://www.wallet-portal.example/wweb_8/" +
                                    "consumer_record.php?accid=92&userid="
                                    + mLoginBean.id);
                    bundle.putString("name",
                            getString(R.string.my_money_my_consumption_record_name));
                    showActivity(MyMoneyActivity.this,
                            WebViewActivity.class,bundle);
                }
                break;
        }
    }
    @Override
    protected void dispatchNetResponse(String code, int requestId,
                                       String body, Object ext) {
        // Unlike the list screens, the base handler runs before this screen's own handling.
        super.dispatchNetResponse(code, requestId, body, ext);
        switch (requestId){
            case 4868:
                // code.equals throws a NullPointerException on a null code, so this branch needs a
                // non-null code.
                if(code.equals("500")){
                    BalanceCountBean bean =
                            (BalanceCountBean)ext;
                    if(bean!=null){
                        myMoneyTv.setText(bean.lucky_amount+"");
                        setRoundProgress();
                        // Every record row follows one rule: a zero amount hides its look label
                        // and disables the row, and any other amount shows and enables it.
                        // Example: deposit_amount 0 with cost_amount 25 leaves the recharge row
                        // disabled and the consumption row enabled.
                        if(bean.deposit_amount == 0){
                            rechargeRecordLookTv.setVisibility(View.GONE);
                            lookRechargeLayout.setEnabled(false);
                        }else {
                            rechargeRecordLookTv.setVisibility(View.VISIBLE);
                            lookRechargeLayout.setEnabled(true);
                        }
                        if(bean.lucky_amount == 0){
                            redpacketRecordTv.setVisibility(View.GONE);
                            lookRedmoenyLayout.setEnabled(false);
                        }else {
                            redpacketRecordTv.setVisibility(View.VISIBLE);
                            lookRedmoenyLayout.setEnabled(true);
                        }
                        if(bean.cost_amount == 0){
                            consumptionRecordLook.setVisibility(View.GONE);
                            lookConsumptionLayout.setEnabled(false);
                        }else {
                            consumptionRecordLook.setVisibility(View.VISIBLE);
                            lookConsumptionLayout.setEnabled(true);
                        }
                        myRechargeTv.setText(bean.deposit_amount+"");
                        myConsumptionTv.setText(bean.cost_amount+"");
                        // The balance becomes a string by concatenation and is then formatted by
                        // MoneyFormatUtils before display.
                        String countMoney = bean.balance+"";
                        countMoneyTv.setText(MoneyFormatUtils.formatMoney(countMoney));
                    }
                }
                break;
        }
    }
    /**
     * Package-visible counter, reset to 0 before each animation thread starts.
     */
    int progress = 0;
    private void setRoundProgress(){
        progress = 0;
        // The bar starts at 10, and each successful balance response starts a fresh thread running
        // RoundProgressRunnable.
        roundProgressBar.setProgress(10);
        new Thread(new RoundProgressRunnable(this)).start();
    }
    /**
     * Created at construction with a reference to this activity.
     */
    Handler mHandler = new MoneyHandler(this);

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown keeps the receiver registered in initWidget from
        // outliving the activity.
        localBroadcastManager.unregisterReceiver(rechargeReceiver);
        super.onDestroy();
    }
}
