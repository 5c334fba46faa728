package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.utils.DialogHelper;

/**
 * Shows where a sent order is: its carrier and tracking number.
 */
class ExpressInfoClickListenerAlt implements View.OnClickListener {
    final OrderSubmitActivity activity;

    ExpressInfoClickListenerAlt(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showContentOnlyDialog(activity, "物流名称: " + activity.myOrder.express_company + "\n物流编号: "
                + activity.myOrder.express_no, null);
    }
}
