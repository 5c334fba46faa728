/*
 * Fills shop rows through BaseListAdapter with the shop name and a delivery-fee line built from
 * shipping_fee.
 */
package com.ralnevio.duolake.adapter.takeaway;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.utils.NumberUtils;

import java.util.List;

/**
 * Takeaway shops in a list: name and delivery fee.
 */
public class TakeAwayShopAdapter extends BaseListAdapter<TakeAwayOutShopBean> {

    public TakeAwayShopAdapter(Context context, ListView listView, List<TakeAwayOutShopBean> list) {
        super(listView, list, R.layout.takeaway_shop_item);
    }

    /**
     * shipping_fee is turned into a string by concatenation before NumberUtils.stripTrailingZero.
     * If that call returns "5", the row reads 配送费5元.
     */
    @Override
    public void convert(ViewHolder holder, TakeAwayOutShopBean shop, boolean isScrolling) {
        ((TextView) holder.getView(R.id.tv_shop_name)).setText(shop.name);
        ((TextView) holder.getView(R.id.tv_shop_shipping)).setText(
                "配送费" + NumberUtils.stripTrailingZero("" + shop.shipping_fee) + "元");
    }
}
