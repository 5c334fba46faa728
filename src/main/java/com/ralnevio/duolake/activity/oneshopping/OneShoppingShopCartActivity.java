/*
 * Shows the logged-in user's draw cart and settles it. The cart rows come from the response with
 * id 5384, the 5385 response removes a line, and 5386 reports settling. Each change redraws the
 * list and recomputes the total through updateMoneyAndNumber. The 5385 response removes the line
 * at mDeletePosition, so that index must still name the intended line when the response arrives.
 * After settling, the bought numbers appear in a second list and the cart is fetched again.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.OneShoppingCartAdapter;
import com.ralnevio.duolake.adapter.OneShoppingOrderAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingCartBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The draw cart of the logged-in user: its lines with their counts, the total at one yuan a
 * number, delete a line by a long press, settle the cart (the numbers bought are then listed),
 * or go back to the main screen.
 */
public class OneShoppingShopCartActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_cart_list)
    private ListView cartListView;

    @BindView(id = R.id.oneshop_cart_total)
    private TextView totalView;

    @BindView(id = R.id.oneshop_cart_return)
    private TextView returnView;

    @BindView(id = R.id.oneshop_cart_settle, click = true)
    private TextView settleView;

    @BindView(id = R.id.oneshop_cart_paid_ly)
    private View paidLayout;

    @BindView(id = R.id.oneshop_cart_paid_list)
    private IListView paidListView;

    /** The line a long press chose for deleting. */
    int mDeletePosition;
    /**
     * Replaced whole by each 5384 response. The adapter, the total and settling all read this same
     * list.
     */
    final List<OneShoppingCartBean> mShopMyCartList = new ArrayList<OneShoppingCartBean>();
    private OneShoppingCartAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_cart_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextTitleBar(mActivity, getString(R.string.oneshop_cart_title));
        // CartChangeCallback is handed to the adapter as its change callback.
        adapter = new OneShoppingCartAdapter(this, mShopMyCartList, new CartChangeCallback(this));
        cartListView.setAdapter(adapter);
        cartListView.setOnItemLongClickListener(new CartItemLongClickListener(this));
        returnView.setOnClickListener(new ReturnToMainClickListener(this));
        // Runs before anything has loaded, so the total first shows zero lines costing zero.
        updateMoneyAndNumber();
        loadCart();
    }

    private void loadCart() {
        // With no stored login, no request is sent and the cart stays empty.
        LoginBean login = mUserPreference.getObject("APP_USER_KEY");
        if (login != null) {
            OneShoppingRequestHelper.getOneShoppingCart(this, login.id);
        }
    }

    /** Shows how many lines the cart holds and what they cost, one yuan a number. */
    void updateMoneyAndNumber() {
        // The cost sums buy_count over all lines at one yuan each. For example, lines with counts
        // 3 and 5 give money 8, and size 2 is passed with it to the format string.
        int money = 0;
        for (OneShoppingCartBean cart : mShopMyCartList) {
            money += cart.buy_count;
        }
        totalView.setText(StringFormatter.format(mContext, R.string.oneshop_cart_total, mShopMyCartList.size(), money));
    }

    @Override
    public void widgetClick(View v) {
        LoginBean login = mUserPreference.getObject("APP_USER_KEY");
        // Settles only for the settle view, with a stored user and at least one line in the cart.
        if (v.getId() == R.id.oneshop_cart_settle && login != null && !mShopMyCartList.isEmpty()) {
            StringBuilder carts = new StringBuilder();
            for (OneShoppingCartBean cart : mShopMyCartList) {
                if (carts.length() > 0) {
                    carts.append(',');
                }
                carts.append(cart.cartid).append(':').append(cart.buy_count);
            }
            // The progress dialog is shown before the settle request goes out.
            showProgressDialog();
            OneShoppingRequestHelper.settleOneShoppingCart(this, login.id, carts.toString());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Any code other than "500" only shows a toast, leaving the list and the total as they
        // were.
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(result));
            return;
        }
        switch (requestId) {
        case 5384:
            mShopMyCartList.clear();
            // Replaces the whole list with the fetched cart, then redraws and recomputes the
            // total.
            mShopMyCartList.addAll((List<OneShoppingCartBean>) result);
            adapter.notifyDataSetChanged();
            updateMoneyAndNumber();
            break;
        case 5385:
            // remove(int) drops the line at that index. The total is then recomputed over what
            // remains.
            mShopMyCartList.remove(mDeletePosition);
            adapter.notifyDataSetChanged();
            updateMoneyAndNumber();
            break;
        case 5386:
            paidLayout.setVisibility(View.VISIBLE);
            // The result is cast to OneShoppingOrderBean, and its buy_list fills the list of
            // bought numbers.
            paidListView.setAdapter(new OneShoppingOrderAdapter(this, ((OneShoppingOrderBean) result).buy_list));
            // Fetches the cart again after settling, so the list shows what the server now holds.
            loadCart();
            break;
        default:
            break;
        }
    }
}
