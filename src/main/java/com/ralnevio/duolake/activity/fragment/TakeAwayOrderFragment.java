/*
 * Lists the logged-in user's takeaway orders of one status in a pull-to-refresh list, ten to a
 * page, and opens an order's details on a tap. The status comes from the arguments, and the page
 * is stored before each request so the reply knows whether to replace or append. When there is no
 * stored user, nothing is requested and the refresh indicator just stops.
 */
package com.ralnevio.duolake.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.takeaway.TakeAwayOrderDetailsActivity;
import com.ralnevio.duolake.adapter.takeaway.TakeawayOrderAdapter;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeawayOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's takeaway orders of one tab ("KEY_ORDER_STATUS" 1 to pay, 2 to send, 3 to receive,
 * 4 finished), 10 to a page; a tap opens the order's details, whose result (1010) goes to the
 * activity.
 */
public class TakeAwayOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(id = R.id.lsv_order)
    private PullToRefreshListView orderLv;
    @BindView(id = R.id.tv_empty)
    private TextView emptyTv;

    private final List<TakeawayOrderBean> orderList = new ArrayList<TakeawayOrderBean>();
    private TakeawayOrderAdapter mOrderAdapter;
    private int status;
    private int page;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_takeaway_order, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        // "KEY_ORDER_STATUS" must hold an Integer. A missing value would fail when unboxed.
        status = (Integer) getArguments().getSerializable("KEY_ORDER_STATUS");
        ListView listView = orderLv.getRefreshableView();
        mOrderAdapter = new TakeawayOrderAdapter(mContext, orderList);
        listView.setAdapter(mOrderAdapter);
        listView.setOnItemClickListener(this);
        orderLv.setOnRefreshListener(this);
    }

    @Override
    protected void initDataFromThread() {
        loadOrders(0);
    }

    private void loadOrders(int page) {
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        // With no stored user the indicator is stopped and no request is sent, so the list keeps
        // what it had.
        if (user == null) {
            orderLv.onRefreshComplete();
            return;
        }
        this.page = page;
        TakeAwayRequestHelper.getOrderList(this, user.id, status, page);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Replies are skipped once the fragment is detached, since its views may already be gone.
        if (requestId == 5651 && isAdded()) {
            orderLv.onRefreshComplete();
            if ("500".equals(code)) {
                List<TakeawayOrderBean> list = (List<TakeawayOrderBean>) ext;
                if (page == 0) {
                    orderList.clear();
                }
                orderList.addAll(list);
                mOrderAdapter.notifyDataSetChanged();
                emptyTv.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                // A full page of 10 turns on pull-up as well as pull-down. A shorter page leaves
                // only pull-down.
                orderLv.setMode(list.size() >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted, and positions outside the orders, such as a header, do
        // nothing.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < orderList.size()) {
            Intent intent = new Intent(mActivity, TakeAwayOrderDetailsActivity.class);
            intent.putExtra("entity", orderList.get(index));
            // Started from the host activity, so the 1010 result goes to the activity and not to
            // this fragment.
            mActivity.startActivityForResult(intent, 1010);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from the count already loaded: for example, 20 orders ask for page
        // 2.
        loadOrders(orderList.size() / 10);
    }
}
