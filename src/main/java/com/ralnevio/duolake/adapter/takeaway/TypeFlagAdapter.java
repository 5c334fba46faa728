/*
 * Shows the money-off lines of an order, one text row per TakeAwayTypeFlagEntity, choosing the
 * wording from its type field.
 */
package com.ralnevio.duolake.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.duolake.utils.NumberUtils;

import java.util.List;

/**
 * The money-off lines of a takeaway order: a coupon (type 2) or a deduction tier.
 */
public class TypeFlagAdapter extends BaseAdapter {

    private final Context context;
    private final List<TakeAwayTypeFlagEntity> list;

    public TypeFlagAdapter(Context context, List<TakeAwayTypeFlagEntity> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_text_item, parent, false);
        }
        TakeAwayTypeFlagEntity flag = list.get(position);
        // The amount off is computed once because both wordings use it. Type 2 reads as a coupon
        // deduction and every other type as a spend-and-save tier. For example, if
        // stripTrailingZero returns "30" and "5", a tier row reads 满30减5元 and a coupon row reads
        // 优惠券抵扣 -5元.
        String off = NumberUtils.stripTrailingZero(flag.subtractMoney);
        ((TextView) convertView.findViewById(R.id.tv_item_text)).setText(flag.type == 2 ? "优惠券抵扣 -" + off + "元"
                : "满" + NumberUtils.stripTrailingZero(flag.enoughMoney) + "减" + off + "元");
        return convertView;
    }
}
