/*
 * Opens the shop screen for the product shown, passing the shop id of the product's shop details
 * under "shop_id".
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the shop of the product shown ("逛逛").
 */
class ProdGgClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ProdGgClickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindShopsDetailsActivity.class);
        // The id is read when the user taps, so it comes from whatever shop details the product
        // screen holds at that moment.
        intent.putExtra("shop_id", activity.mProdShopDetailsEntity.getShopid());
        activity.startActivity(intent);
    }
}
