/*
 * Fills each row of the red packet receiver list from one GetRedPacketPepoleBean. BaseListAdapter
 * owns the items and the row layout, and calls convert for each row it shows.
 */
package com.ralnevio.duolake.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.red.GetRedPacketPepoleBean;

import java.util.Collection;

/**
 * Lists the people who got a red packet: avatar, name, time and amount.
 */
public class GetRedPacketPeopleAdapter extends BaseListAdapter<GetRedPacketPepoleBean> {

    /**
     * One loader serves every row of this adapter.
     */
    private ImageLoader imageLoader = new ImageLoader();

    public GetRedPacketPeopleAdapter(AbsListView listView, Collection<GetRedPacketPepoleBean> items) {
        super(listView, items, R.layout.redpacket_people_list_item);
    }

    @Override
    public void convert(ViewHolder holder, GetRedPacketPepoleBean item, boolean isScrolling) {
        ImageView head = holder.getView(R.id.redpacket_people_head);
        TextView name = holder.getView(R.id.redpacket_people_name);
        TextView time = holder.getView(R.id.redpacket_people_time);
        TextView money = holder.getView(R.id.redpacket_people_money);
        imageLoader.display(head, item.getHeadimage(), R.drawable.cs_pub_default_head);
        name.setText(item.getNickname());
        time.setText(StringUtils.formatTime(item.getGet_time()));
        // The amount is followed by the currency unit taken from the app's string resources.
        money.setText(item.getMoney() + context.getString(R.string.public_currency_unit));
    }
}
