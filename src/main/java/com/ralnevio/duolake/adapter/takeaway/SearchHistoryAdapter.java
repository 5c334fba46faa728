/*
 * Shows the keyword of each saved TakeAwayHotSerachBean in a one-line text row, using the same
 * bean type as the hot-word grid.
 */
package com.ralnevio.duolake.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.takeaway.TakeAwayHotSerachBean;

import java.util.List;

/**
 * The saved takeaway search words, one row each.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<TakeAwayHotSerachBean> list;

    public SearchHistoryAdapter(Context context, List<TakeAwayHotSerachBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null, and an empty list shows nothing.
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
            // A row is inflated only when none is recycled. Either way its text is set again
            // below, so an old word never lingers.
            convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_text_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_text)).setText(list.get(position).keyword);
        return convertView;
    }
}
