/*
 * Turns the options chosen on the product screen into JSON and sends them, with the user, product
 * and count, as one add-to-cart request. Every value is read from the product screen's fields when
 * the runnable runs, not when it is created.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.find.AttrNodeEntity;
import com.ralnevio.duolake.data.helper.FindRequestHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the add-to-cart request for the product, count and options chosen in the spec popup.
 */
class AddCartRunnable implements Runnable {
    final ProdDetailsActivity activity;

    AddCartRunnable(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject attrs = new JSONObject();
        try {
            for (Map.Entry<String, AttrNodeEntity.Sub> entry : activity.checkAttrMap.entrySet()) {
                // Each option key holds a one-element array with the chosen sub-option's id. For
                // example, sub-option id 12 under key "k" gives {"k":[12]}.
                attrs.put(entry.getKey(), new JSONArray().put(entry.getValue().id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FindRequestHelper.addCart(activity, activity.mLoginBean.id, activity.mProdShopDetailsEntity.getId(),
                activity.mBuyCount, attrs);
    }
}
