/*
 * Lists PayWayEntity rows, with the url field used as the icon's drawable resource and payName as
 * the text, and keeps one selected index. setSelectedPosition moves that index and rebinds the
 * rows, so the mark moves with it, and getSelectedName reads the name at that index.
 */
package com.ralnevio.duolake.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.find.PayWayEntity;

import java.util.List;

/**
 * The ways to pay an order, the selected one marked.
 */
public class PayWayAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<PayWayEntity> ways;
    /**
     * This is an index into ways and nothing checks its range, so getSelectedName throws for any
     * value outside 0 to size minus one.
     */
    private int selectedPosition;

    public PayWayAdapter(Context context, List<PayWayEntity> ways, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.ways = ways;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding every visible row clears the mark from the old row and sets it on the new one.
        notifyDataSetChanged();
    }

    public String getSelectedName() {
        return ways.get(selectedPosition).payName;
    }

    @Override
    public int getCount() {
        return ways.size();
    }

    @Override
    public Object getItem(int position) {
        return ways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.csl_pay_way_item, parent, false);
        }
        PayWayEntity way = ways.get(position);
        ((ImageView) convertView.findViewById(R.id.pay_way_icon)).setImageResource(way.url);
        ((TextView) convertView.findViewById(R.id.pay_way_name)).setText(way.payName);
        // Set on every bind, true or false, so a recycled row never keeps the mark of the position
        // it showed before.
        convertView.findViewById(R.id.pay_way_check).setSelected(position == selectedPosition);
        return convertView;
    }
}
