/*
 * Shows house listings; BaseListAdapter handles the rows and calls convert to fill each one from a
 * HouseListItemBean.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.house.HouseListItemBean;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

/**
 * Rows of a house list: title, monthly rent, community and publish time.
 */
public class HouseListAdapter extends BaseListAdapter<HouseListItemBean> {

    public HouseListAdapter(ListView listView, List<HouseListItemBean> houses) {
        super(listView, houses, R.layout.csl_house_list_item);
    }

    /**
     * Replaces the rows through the base class's setData.
     */
    public void setHouses(List<HouseListItemBean> houses) {
        setData(houses);
    }

    @Override
    public void convert(ViewHolder holder, HouseListItemBean item, boolean isScrolling) {
        ((TextView) holder.getView(R.id.house_item_title_tv)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.house_item_rent_tv)).setText(
                StringFormatter.format(context, R.string.house_rent_format, item.getRent()));
        ((TextView) holder.getView(R.id.house_item_community_tv)).setText(item.getCommunity());
        ((TextView) holder.getView(R.id.house_item_time_tv)).setText(item.getAdd_time());
    }
}
