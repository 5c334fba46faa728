/*
 * Shows a shop's goods with name, price and chosen count, and sends the minus and plus taps of
 * every row to one listener supplied by the caller. That listener learns which row was tapped from
 * the Integer position stored as the button's tag, and it can then look up the matching entry in
 * list.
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
 * A takeaway shop's goods with the count chosen of each; the minus and plus buttons carry the
 * row's position as their tag and go to the given click listener.
 */
public class TakeAwayGoodsAdapter extends BaseAdapter {

    private final Context context;
    private final List<TakeAwaySubEntity> list;
    private final View.OnClickListener countListener;

    public TakeAwayGoodsAdapter(Context context, List<TakeAwaySubEntity> list, View.OnClickListener countListener) {
        this.context = context;
        this.list = list;
        this.countListener = countListener;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_goods_item, parent, false);
            // The listeners are attached only when a row is inflated, because one listener serves
            // every row and stays valid when the row is recycled.
            convertView.findViewById(R.id.tv_goods_minus).setOnClickListener(countListener);
            convertView.findViewById(R.id.tv_goods_plus).setOnClickListener(countListener);
        }
        // The name and count are taken as stored. The price is the value returned by
        // NumberUtils.stripTrailingZero, with a yuan sign in front.
        TakeAwaySubEntity goods = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.goods_name);
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(
                "￥" + NumberUtils.stripTrailingZero(goods.goods_price));
        ((TextView) convertView.findViewById(R.id.tv_goods_number)).setText(goods.goods_number);
        // The tags are reset on each bind. For example, a row that showed position 3 and is reused
        // for position 7 must report 7, or a tap would act on the wrong goods.
        convertView.findViewById(R.id.tv_goods_minus).setTag(position);
        convertView.findViewById(R.id.tv_goods_plus).setTag(position);
        return convertView;
    }
}
