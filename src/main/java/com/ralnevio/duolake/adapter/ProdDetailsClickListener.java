package com.ralnevio.duolake.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.activity.ProdDetailsActivity;
import com.ralnevio.duolake.data.CartOrderDetailBean;

/**
 * Opens the product detail screen for one cart item, with the "normal_come" entry marker.
 */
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
        // The goods id is sent as a string under "prod_id_key".
        intent.putExtra("prod_id_key", bean.getGoods_id() + "");
        intent.putExtra("come_in", "normal_come");
        adapter.context.startActivity(intent);
    }
}
