/*
 * Shows the user's orders for one state as four tabs; the state number is held in code and the tab
 * index is code - 1. showTab clears the shared orders list, builds a fresh adapter wired to this
 * activity's three listeners, and requests page 1. It runs on every onResume, so returning from an
 * order reloads the list. Cancel, confirm and delete first store the order id in changedOrderId
 * and send a request, and their success replies remove that order locally. All replies share
 * dispatchNetResponse, which tells them apart by request id.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.OnOrderActionListener;
import com.ralnevio.duolake.adapter.OnOrderLongClickListener;
import com.ralnevio.duolake.adapter.OnSubItemClickListener;
import com.ralnevio.duolake.adapter.OrderAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.OrderBean;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders in one state ("code" 1 to pay, 2 to send, 3 to receive, 4 to evaluate), a tab each.
 * An item opens the order (to pay it, see it or evaluate it); to-receive orders are confirmed with
 * the row's button; a long press cancels an unpaid order or deletes another.
 */
public class MyOrderActivity extends BaseActivity
        implements OnOrderActionListener, OnOrderLongClickListener, OnSubItemClickListener {

    @BindView(id = R.id.order_tab_1, click = true)
    TextView tab1;
    @BindView(id = R.id.order_tab_2, click = true)
    TextView tab2;
    @BindView(id = R.id.order_tab_3, click = true)
    TextView tab3;
    @BindView(id = R.id.order_tab_4, click = true)
    TextView tab4;
    @BindView(id = R.id.order_list)
    ListView orderList;

    /**
     * The current tab's state, 1 to 4; it comes from the "code" extra and is 1 when that is
     * absent.
     */
    private int code;
    private LoginBean mLoginBean;
    private final List<OrderBean> orders = new ArrayList<OrderBean>();
    private OrderAdapter adapter;
    /** The order the last cancel, confirm or delete was asked for. */
    private String changedOrderId;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_order);
    }

    @Override
    public void initData() {
        code = getIntent().getIntExtra("code", 1);
    }

    @Override
    public void initWidget() {
        TitleBars.createOrderTitleBar(this);
        // The user is read once here and reused for every request. With no user, login opens and
        // this screen finishes.
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can still run after initWidget found no user and called finish, so the request
        // is skipped then.
        if (mLoginBean != null) {
            showTab(code);
        }
    }

    private void showTab(int code) {
        this.code = code;
        // Tab i is selected when i equals code - 1; for code 3 only tab3 is selected.
        TextView[] tabs = { tab1, tab2, tab3, tab4 };
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == code - 1);
        }
        orders.clear();
        // Each tab gets a new adapter that is told the tab index. The old adapter is dropped along
        // with its listeners.
        adapter = new OrderAdapter(this, orderList, orders, code - 1);
        adapter.setActionListener(this);
        adapter.setLongClickListener(this);
        adapter.setSubItemClickListener(this);
        orderList.setAdapter(adapter);
        // The final 1 is the page; only the first page is requested.
        FindRequestHelper.getOrderList(this, mLoginBean.id, code, 1);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.order_tab_1:
            showTab(1);
            break;
        case R.id.order_tab_2:
            showTab(2);
            break;
        case R.id.order_tab_3:
            showTab(3);
            break;
        case R.id.order_tab_4:
            showTab(4);
            break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String status, int requestId, String body, Object ext) {
        super.dispatchNetResponse(status, requestId, body, ext);
        // A failed reply to any request just toasts ext; the list and changedOrderId stay as they
        // are.
        if (!"500".equals(status)) {
            ViewInject.toast(String.valueOf(ext));
            return;
        }
        switch (requestId) {
        case 4141:
            orders.clear();
            // 4141 is the list reply, and its ext is already the parsed orders. They replace the
            // list in place, so the adapter's reference stays valid.
            orders.addAll((List<OrderBean>) ext);
            adapter.notifyDataSetChanged();
            break;
        case 4142:
            ViewInject.toast("订单已取消");
            removeOrder();
            break;
        case 4143:
            ViewInject.toast("已确认收货");
            removeOrder();
            break;
        case 4144:
            ViewInject.toast("订单已删除");
            removeOrder();
            break;
        }
    }

    /** Takes the order just cancelled, confirmed or deleted off this tab. */
    private void removeOrder() {
        // Removes only the first order whose id matches changedOrderId. If none matches, as when
        // the tab changed before the reply, the list is only redrawn.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).orderid.equals(changedOrderId)) {
                orders.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubItemClick(int parentPosition, int position) {
        // Only the parent row is used; the sub-item position is ignored. The whole order is passed
        // on with the tab's state as "payState", the shipping way and the shop id.
        OrderBean order = orders.get(parentPosition);
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        intent.putExtra("type", "order");
        intent.putExtra("myOrder", order);
        intent.putExtra("payState", code);
        intent.putExtra(OrderSubmitActivity.IS_ONESELF, order.shipping_way);
        intent.putExtra("shopid", order.company_id);
        startActivity(intent);
    }

    @Override
    public void onOrderAction(int position, final String orderId) {
        DialogHelper.confirmReceiptDialog(this, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The id is stored only once the user confirms, so a dismissed dialog keeps the
                // previous id.
                changedOrderId = orderId;
                FindRequestHelper.confirmOrder(MyOrderActivity.this, mLoginBean.id, orderId);
            }
        });
    }

    @Override
    public void onOrderLongClick(int parentPosition, final String orderId) {
        // Decided when the press happens and captured by the callback: tab 1 (to pay) cancels the
        // order, and any other tab deletes it.
        final boolean unpaid = code == 1;
        DialogHelper.showContentOnlyDialog(this, unpaid ? "确定要取消该订单吗?" : "确定要删除该订单吗?", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                changedOrderId = orderId;
                if (unpaid) {
                    FindRequestHelper.cancelOrder(MyOrderActivity.this, mLoginBean.id, orderId);
                } else {
                    FindRequestHelper.deleteOrder(MyOrderActivity.this, mLoginBean.id, orderId);
                }
            }
        });
    }
}
