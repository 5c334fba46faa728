/*
 * Shows the bought item's name. On the title bar's action it checks that some text was written,
 * then sends the item's order and line ids, the rating and the text as an evaluation. A success
 * answer toasts, asks the activity tracker to finish its last screen, and closes this one. Any
 * other status toasts the message instead.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.CartOrderDetailBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.helper.ActivityTracker;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * Evaluates one bought item ("info"): stars and a text, published with the title bar's button.
 */
public class EvaluateOrderActivity extends BaseActivity implements TitleBarActionListener {

    @BindView(id = R.id.evaluate_goods_name_tv)
    TextView goodsNameTv;
    @BindView(id = R.id.evaluate_ratingbar)
    RatingBar ratingBar;
    @BindView(id = R.id.evaluate_content_et)
    EditText contentEt;

    /**
     * Required: initWidget reads the item's name straight away, so the screen must be started with
     * an "info" extra.
     */
    private CartOrderDetailBean item;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_evaluate_order);
    }

    @Override
    public void initData() {
        item = (CartOrderDetailBean) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initWidget() {
        TitleBars.createEvaluatePublishTitleBar(this).setTitleBarListener(this);
        goodsNameTv.setText(item.getGoods_name());
    }

    @Override
    public void onTitleBarClick(View v, Object... params) {
        String content = contentEt.getText().toString().trim();
        // Only empty text blocks sending. The text is trimmed first, so spaces alone count as
        // empty.
        if (content.isEmpty()) {
            ViewInject.toast("请填写评价内容!");
            return;
        }
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        showProgressDialog();
        // The star rating is doubled and rounded. For example, 3.5 stars becomes 7 and 4 becomes
        // 8.
        FindRequestHelper.evaluateOrder(this, user.id, item.getOrderId(), item.getLineId(),
                Math.round(ratingBar.getRating() * 2), content);
    }

    @Override
    protected void dispatchNetResponse(String status, int requestId, String body, Object ext) {
        super.dispatchNetResponse(status, requestId, body, ext);
        // Every answer is treated as the evaluation's answer, whatever its request id.
        if ("500".equals(status)) {
            ViewInject.toast("评价成功!");
            // The order screen it was opened from is out of date now.
            ActivityTracker.getInstance().finishLast();
            finish();
        } else {
            ViewInject.toast(String.valueOf(ext));
        }
    }
}
