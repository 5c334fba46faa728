/*
 * Binds map search results to rows through BaseListAdapter, putting each PoiItem's title into the
 * single text view of the house filter's row layout.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of the places near the point picked on the map, by name.
 */
public class PoiListAdapter extends BaseListAdapter<PoiItem> {

    /**
     * The row layout is borrowed from the house filter list, and its one text view is the only
     * field filled.
     */
    public PoiListAdapter(ListView listView, List<PoiItem> items) {
        super(listView, items, R.layout.csl_house_filter_item);
    }

    @Override
    public void convert(ViewHolder holder, PoiItem item, boolean isScrolling) {
        ((TextView) holder.getView(R.id.house_filter_item_tv)).setText(item.getTitle());
    }
}
