/*
 * Holds the MainActivity that created it and routes each received action by string comparison,
 * starting activities from it or changing its views directly.
 */
package com.ralnevio.duolake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Answers the broadcasts the home page's entries send to the main screen: open a product or a
 * shop, show the product or shop list, switch to the forum tab, show the network state.
 */
class MainBroadcastReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("csl.shortcuts.good.detail.jump.broadcast".equals(action)) {
            Intent detail = new Intent(activity, ProdDetailsActivity.class);
            detail.putExtra("intent.detailId", intent.getStringExtra("intent.detailId"));
            activity.startActivity(detail);
        } else if ("csl.shortcuts.shop.detail.jump.broadcast".equals(action)) {
            Intent shop = new Intent(activity, FindShopsDetailsActivity.class);
            // The product and shop shortcuts both carry their ID in "intent.detailId"; the shop
            // screen expects it under "shop_id".
            shop.putExtra("shop_id", intent.getStringExtra("intent.detailId"));
            activity.startActivity(shop);
        } else if ("csl.shortcuts.find.jump.broadcast".equals(action)
                || "csl.find.receive.broadcast".equals(action)) {
            // A showtype of "1" opens the shop list, and anything else, including none, opens the
            // mall. Either way "intent.products" is true, so the mall opens in products mode and
            // the parent IDs pass through unchanged.
            Intent list = new Intent(activity, "1".equals(intent.getStringExtra("intent.showtype"))
                    ? RecommendShopListActivity.class : IntegralShoppingMallActivity.class);
            list.putExtra("intent.parentId", intent.getIntArrayExtra("intent.parentId"));
            list.putExtra("intent.products", true);
            activity.startActivity(list);
        } else if ("csl.shortcuts.forum.jump.broadcast".equals(action)) {
            activity.showTab(MainActivity.TAB_FORUM);
        } else if ("csl.main.receiver.main_network".equals(action)) {
            // A missing "intent.network" extra counts as connected and hides the notice.
            activity.mNetworkTv.setVisibility(intent.getBooleanExtra("intent.network", true) ? View.GONE
                    : View.VISIBLE);
        }
    }
}
