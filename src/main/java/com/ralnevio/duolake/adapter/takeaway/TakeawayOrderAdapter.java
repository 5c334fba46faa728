/*
 * Shows each TakeawayOrderBean as one row: the shop name, the add_time value formatted by
 * DateUtils.formatTime, and actual_fee after NumberUtils.stripTrailingZero with a yuan sign in
 * front.
 */
package com.ralnevio.duolake.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.takeaway.TakeawayOrderBean;
import com.ralnevio.duolake.utils.DateUtils;
import com.ralnevio.duolake.utils.NumberUtils;

import java.util.List;

/**
 * The user's takeaway orders: shop, order time and money paid.
 */
public class TakeawayOrderAdapter extends BaseAdapter {

    private final Context context;
    private final List<TakeawayOrderBean> list;

    public TakeawayOrderAdapter(Context context, List<TakeawayOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null, because this count has no null guard.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given. Every field is rewritten below, so a
            // reused row shows nothing from its earlier order.
            convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_order_item, parent, false);
        }
        TakeawayOrderBean order = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_shop)).setText(order.shop_name);
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(DateUtils.formatTime(order.add_time));
        ((TextView) convertView.findViewById(R.id.tv_order_money)).setText(
                "￥" + NumberUtils.stripTrailingZero(order.actual_fee));
        return convertView;
    }
}
