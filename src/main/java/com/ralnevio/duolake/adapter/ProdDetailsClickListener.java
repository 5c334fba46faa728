/*
 * Opens ProdDetailsActivity for a cart item when its row is tapped, passing the goods id as a
 * string extra and NORMAL_COME as the entry point.
 */
package com.ralnevio.duolake.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.activity.ProdDetailsActivity;
import com.ralnevio.duolake.data.CartOrderDetailBean;

class ProdDetailsClickListener implements View.OnClickListener {
    final CartExpandableAdapter adapter;
    final CartOrderDetailBean bean;

    ProdDetailsClickListener(CartExpandableAdapter adapter, CartOrderDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProdDetailsActivity.class);
        intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, bean.getGoods_id() + "");
        intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.NORMAL_COME);
        // The activity is started from the adapter's context, the one given to the
        // CartExpandableAdapter constructor.
        adapter.context.startActivity(intent);
    }
}
