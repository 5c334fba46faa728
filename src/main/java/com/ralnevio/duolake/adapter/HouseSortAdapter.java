/*
 * Lists room or source choices for filtering houses, showing only each entry's name.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.house.HouseSortEntity;

import java.util.ArrayList;

/**
 * Rows of the house list's room or source filter.
 */
public class HouseSortAdapter extends BaseListAdapter<HouseSortEntity> {

    public HouseSortAdapter(ListView listView) {
        // Starts empty, so it shows no rows until the base class is given entries.
        super(listView, new ArrayList<HouseSortEntity>(), R.layout.csl_house_filter_item);
    }

    @Override
    public void convert(ViewHolder holder, HouseSortEntity item, boolean isScrolling) {
        ((TextView) holder.getView(R.id.house_filter_item_tv)).setText(item.getName());
    }
}
