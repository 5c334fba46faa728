/*
 * Takes card details, asks Stripe for a token with the publishable key it was given, and has the
 * server charge that token for the order. The flow runs from widgetClick to Stripe's createToken,
 * which calls back onSuccess or onError; onSuccess sends FindRequestHelper.stripePay, and its
 * answer arrives in dispatchNetResponse. KEY_TYPE decides both the charge request and where the
 * user is sent afterwards.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.data.home.AppPaymentEntity;
import com.ralnevio.duolake.utils.TitleBars;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.List;

/**
 * Pays an order ("KEY_ORDERID", "KEY_MONEY"; "KEY_TYPE" 1 a shop order, 3 a takeaway order) by
 * card: Stripe ("KEY_APPKEY") turns the card into a token, which the server charges; then on to
 * the orders to send, in my orders or the takeaway orders.
 */
public class StripePayActivity extends BaseActivity implements TokenCallback {

    @BindView(id = R.id.stripe_money_tv)
    TextView moneyTv;
    @BindView(id = R.id.stripe_card_et)
    EditText cardEt;
    @BindView(id = R.id.stripe_month_et)
    EditText monthEt;
    @BindView(id = R.id.stripe_year_et)
    EditText yearEt;
    @BindView(id = R.id.stripe_cvc_et)
    EditText cvcEt;
    @BindView(id = R.id.stripe_pay_tv, click = true)
    TextView payTv;

    /**
     * Read in initWidget and sent by onSuccess along with the token.
     */
    private String orderId;

    /**
     * Hands an order of the type over to this screen with the "stripe" pay entry's key, then closes
     * the screen it came from, so no later response of that screen is handled.
     */
    public static void start(BaseActivity from, List<AppPaymentEntity> payments, int type, String orderId, String money) {
        // Only the first entry named "stripe" is used; if there is none, nothing opens and the
        // calling screen stays open.
        for (AppPaymentEntity payment : payments) {
            if (payment.name.equals("stripe")) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_APPKEY", payment.config.publishable_key);
                bundle.putString("KEY_MONEY", money);
                bundle.putInt("KEY_TYPE", type);
                bundle.putString("KEY_ORDERID", orderId);
                from.showActivity(from, StripePayActivity.class, bundle);
                from.finish();
                return;
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_stripe_pay);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(this, getString(R.string.title_stripe_pay));
        orderId = getIntent().getStringExtra("KEY_ORDERID");
        moneyTv.setText("¥" + getIntent().getStringExtra("KEY_MONEY"));
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() != R.id.stripe_pay_tv) {
            return;
        }
        String number = cardEt.getText().toString().trim();
        // Only the card number is trimmed; month, year and CVC are checked only for being
        // non-empty.
        if (number.isEmpty() || monthEt.length() == 0 || yearEt.length() == 0 || cvcEt.length() == 0) {
            ViewInject.toast("请填写完整的银行卡信息!");
            return;
        }
        showProgressDialog();
        // Month and year are parsed as integers, so they must hold digits only; the CVC is passed
        // on as text.
        Card card = new Card(number, Integer.valueOf(monthEt.getText().toString()),
                Integer.valueOf(yearEt.getText().toString()), cvcEt.getText().toString());
        // A new Stripe client per tap, keyed with the publishable key from the start bundle; the
        // result comes back to this activity's onSuccess or onError.
        new Stripe(this, getIntent().getStringExtra("KEY_APPKEY")).createToken(card, this);
    }

    @Override
    public void onError(Exception error) {
        // Closes the dialog opened on pay and shows Stripe's message, so the user can correct the
        // card and tap pay again.
        cancelProgressDialog();
        ViewInject.toast(error.getMessage());
    }

    @Override
    public void onSuccess(Token token) {
        // Only the token's id is sent, with the order id; KEY_TYPE defaults to 1, a shop order.
        FindRequestHelper.stripePay(this, orderId, token.getId(), getIntent().getIntExtra("KEY_TYPE", 1));
    }

    @Override
    protected void dispatchNetResponse(String status, int requestId, String body, Object ext) {
        super.dispatchNetResponse(status, requestId, body, ext);
        if ("500".equals(status)) {
            ViewInject.toast("支付成功!");
            // Type 3 goes to the takeaway order list and every other type to my orders, each
            // opened with the value 2 under its own key, TAKEAWAY_ORDER_TYPE or "code".
            boolean takeaway = getIntent().getIntExtra("KEY_TYPE", 1) == 3;
            Intent intent = new Intent(this, takeaway ? TakeAwayOrderListActivity.class : MyOrderActivity.class);
            intent.putExtra(takeaway ? TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE : "code", 2);
            startActivity(intent);
            finish();
        } else {
            // Any other status shows ext as text; String.valueOf gives "null" when ext is null.
            ViewInject.toast(String.valueOf(ext));
        }
    }
}
