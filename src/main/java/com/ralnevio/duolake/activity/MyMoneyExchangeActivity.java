/*
 * Shows the money-to-points exchange form, with two direction check boxes, an amount field and
 * balance labels, and handles two clicks: the back icon closes the screen and the record view
 * opens MyMoneyExchangeResultActivity.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;

/**
 * 兑换金额详情
 */
public class MyMoneyExchangeActivity extends BaseActivity{
    @BindView(id = R.id.exchange_record_iv,click = true)
    private TextView exchangeRecordTv;
    @BindView(id = R.id.return_iv,click = true)
    private ImageView returnIv;
    @BindView(id = R.id.exchange_submit_tv,click = true)
    private TextView exchangeSubmitTv;
    @BindView(id = R.id.exchange_result_tv)
    private TextView exchangeResultTv;
    @BindView(id = R.id.money_has_tv)
    private TextView moneyHasTv;
    @BindView(id = R.id.jfen_has_tv)
    private TextView jfenHasTv;
    @BindView(id = R.id.money_to_jfen_cb)
    private CheckBox moneyToJfenCb;
    @BindView(id = R.id.jfen_to_money_cb)
    private CheckBox jfenToMoneyCb;
    @BindView(id = R.id.input_exchange_et)
    private EditText inputExchangeEt;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mymoney_exchange_main);
    }

    @Override
    public void widgetClick(View view) {
        // Only the back and record ids have cases, and the base widgetClick is not called here, so
        // a click on any other bound view has no effect.
        switch (view.getId()){
            case R.id.return_iv:
                MyMoneyExchangeActivity.this.finish();
                break;
            case R.id.exchange_record_iv:
                showActivity(MyMoneyExchangeActivity.this,
                        MyMoneyExchangeResultActivity.class);
                break;
        }
    }
}
