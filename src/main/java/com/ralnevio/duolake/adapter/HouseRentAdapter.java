/*
 * Lists rent ranges for filtering houses, showing only each entry's title.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.house.HouseRentEntity;

import java.util.ArrayList;

/**
 * Rows of the house list's rent filter.
 */
public class HouseRentAdapter extends BaseListAdapter<HouseRentEntity> {

    public HouseRentAdapter(ListView listView) {
        // Starts empty, so it shows no rows until the base class is given entries.
        super(listView, new ArrayList<HouseRentEntity>(), R.layout.csl_house_filter_item);
    }

    @Override
    public void convert(ViewHolder holder, HouseRentEntity item, boolean isScrolling) {
        ((TextView) holder.getView(R.id.house_filter_item_tv)).setText(item.getTitle());
    }
}
