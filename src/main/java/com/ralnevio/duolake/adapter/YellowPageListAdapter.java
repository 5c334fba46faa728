/*
 * Fills each yellow-pages row from a YellowPageBean, putting its name, phone and address as given
 * into three text views.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.yellow.YellowPageBean;

import java.util.List;

/**
 * Rows of yellow-pages entries: name, phone and address.
 */
public class YellowPageListAdapter extends BaseListAdapter<YellowPageBean> {

    /**
     * The layout must hold the three text views that convert looks up.
     */
    public YellowPageListAdapter(ListView listView, List<YellowPageBean> items) {
        super(listView, items, R.layout.csl_yellow_page_item);
    }

    @Override
    public void convert(ViewHolder holder, YellowPageBean item, boolean isScrolling) {
        ((TextView) holder.getView(R.id.yellow_name_tv)).setText(item.getName());
        ((TextView) holder.getView(R.id.yellow_phone_tv)).setText(item.getPhone());
        ((TextView) holder.getView(R.id.yellow_address_tv)).setText(item.getAddress());
    }
}
