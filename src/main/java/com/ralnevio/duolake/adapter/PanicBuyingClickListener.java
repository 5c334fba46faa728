/*
 * Opens ProdDetailsActivity for a panic-buying product when its buy button is tapped, passing the
 * product id as a string and NOWBUY_COME as the entry point.
 */
package com.ralnevio.duolake.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.activity.ProdDetailsActivity;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;

class PanicBuyingClickListener implements View.OnClickListener {
    final PanicBuyingAdapter adapter;
    final AppRecommendProductEntity entity;

    PanicBuyingClickListener(PanicBuyingAdapter adapter, AppRecommendProductEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProdDetailsActivity.class);
        // Concatenating with an empty string turns the id into text before it is put as an extra.
        intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, entity.getId() + "");
        intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.NOWBUY_COME);
        adapter.context.startActivity(intent);
    }
}
