package com.ralnevio.duolake.activity;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.data.find.AddOrderEntity;

import java.util.List;

/**
 * Gson type of the orders a cart checkout answers with.
 */
class AddOrderListTypeToken extends TypeToken<List<AddOrderEntity>> {
    final OrderSubmitActivity activity;

    /**
     * Being a subclass lets Gson read the element type List<AddOrderEntity> at runtime despite
     * erasure.
     */
    AddOrderListTypeToken(OrderSubmitActivity activity) {
        this.activity = activity;
    }
}
