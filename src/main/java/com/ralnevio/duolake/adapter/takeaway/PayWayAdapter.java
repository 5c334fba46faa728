/*
 * Lists PayWayEntity rows, with the url field used as the icon's drawable resource and payName as
 * the text, plus a radio button that is checked only at the selected index. setSelected moves that
 * index and rebinds every row.
 */
package com.ralnevio.duolake.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.find.PayWayEntity;

import java.util.List;

/**
 * The pay ways of an order, with the chosen one marked.
 */
public class PayWayAdapter extends BaseAdapter {

    private final Context context;
    private final List<PayWayEntity> list;
    /**
     * Any int is accepted, and a value outside the list simply checks no button.
     */
    private int selected;

    public PayWayAdapter(Context context, List<PayWayEntity> list, int selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // A button's checked state comes only from selected during getView, so rebinding all rows
        // is what unchecks the old one.
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_pay_way_item, parent, false);
        }
        PayWayEntity way = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_pay_icon)).setImageResource(way.url);
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(way.payName);
        ((RadioButton) convertView.findViewById(R.id.rb_pay_check)).setChecked(position == selected);
        return convertView;
    }
}
