/*
 * Opens EvaluateOrderActivity for one cart order item when its comment icon is tapped, after
 * storing the order id through CacheHelper and, when the adapter has an activity, registering that
 * activity with ActivityTracker.
 */
package com.ralnevio.duolake.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.duolake.activity.EvaluateOrderActivity;
import com.ralnevio.duolake.data.CartOrderDetailBean;
import com.ralnevio.duolake.helper.ActivityTracker;
import com.ralnevio.duolake.cache.CacheHelper;

class DiscussOrderClickListener implements View.OnClickListener {

    final CartExpandableAdapter adapter;
    final CartOrderDetailBean bean;

    DiscussOrderClickListener(CartExpandableAdapter adapter, CartOrderDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity != null) {
            ActivityTracker.getInstance().track(adapter.activity);
        }

        // The order id is written under this fixed key before the evaluate screen starts.
        CacheHelper.put("CAHCE_DISCUSS_ORDER_CHILD_FERESH", bean.getOrderId());

        Intent mIntent = new Intent(adapter.context, EvaluateOrderActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean is handed over as a Serializable extra under "info".
        bundle.putSerializable("info", bean);
        mIntent.putExtras(bundle);
        adapter.context.startActivity(mIntent);
    }

}
