/*
 * Shows each TakeAwaySubEntity of an order as a row of name, count and price. A gift gets a
 * prefix, the count gets an x, and the price is the value returned by
 * NumberUtils.stripTrailingZero with a yuan sign in front.
 */
package com.ralnevio.duolake.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.duolake.utils.NumberUtils;

import java.util.List;

/**
 * The goods lines of a takeaway order: name (a gift marked as such), count and unit price.
 */
public class OrderDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<TakeAwaySubEntity> list;

    public OrderDetailAdapter(Context context, List<TakeAwaySubEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before the order arrives shows no rows,
        // and getItem and getView are never asked for a position.
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_order_detail_item, parent, false);
        }
        // Only an is_give of exactly 1 gets the [赠品] prefix; any other value shows the bare name.
        TakeAwaySubEntity sub = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(
                sub.is_give == 1 ? "[赠品] " + sub.goods_name : sub.goods_name);
        ((TextView) convertView.findViewById(R.id.tv_goods_number)).setText("x" + sub.goods_number);
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(
                "￥" + NumberUtils.stripTrailingZero(sub.goods_price));
        return convertView;
    }
}
