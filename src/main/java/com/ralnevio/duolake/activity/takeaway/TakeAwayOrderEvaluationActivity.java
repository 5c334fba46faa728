/*
 * Lets the user rate and review one takeaway order and sends the review to the server. initWidget
 * must run before any click, because it reads the order from the intent, and onTitleBarClick later
 * needs that order's id. The click checks the text and sends the request, and dispatchNetResponse
 * handles the reply to request 5652.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeawayOrderBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * 发表评价 of a completed takeaway order ("entity"): a score and a text, published with the title
 * bar's action; once the server has it, the screen closes with result 1010.
 */
public class TakeAwayOrderEvaluationActivity extends BaseActivity implements TitleBarActionListener {

    @BindView(id = R.id.tv_shop_name)
    private TextView shopNameTv;
    @BindView(id = R.id.rb_score)
    private RatingBar scoreRb;
    @BindView(id = R.id.et_content)
    private EditText contentEt;

    /**
     * Taken from the intent's "entity" extra; its orderid identifies the order being reviewed.
     */
    private TakeawayOrderBean orderBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_order_evaluation);
    }

    @Override
    public void initWidget() {
        TitleBars.createEvaluatePublishTitleBar(this).setTitleBarListener(this);
        orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");
        shopNameTv.setText(orderBean.shop_name);
    }

    @Override
    public void onTitleBarClick(View v, Object... params) {
        String content = contentEt.getText().toString().trim();
        // Text that is empty after trimming sends nothing.
        if (TextUtils.isEmpty(content)) {
            ViewInject.toast("请填写评价内容!");
            return;
        }
        // With no stored user the request is still sent, carrying a null user id.
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        showProgressDialog();
        // The rating is cast to int, which drops any half star: 3.5 is sent as 3.
        TakeAwayRequestHelper.evaluateOrder(this, user == null ? null : user.id, orderBean.orderid,
                (int) scoreRb.getRating(), content);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (requestId == 5652) {
            // On code "500" the caller gets result 1010; any other code shows ext as text.
            if ("500".equals(code)) {
                ViewInject.toast("评价成功!");
                setResult(1010, new Intent());
                finish();
            } else {
                ViewInject.toast(String.valueOf(ext));
            }
        }
    }
}
