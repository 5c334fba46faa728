/*
 * Fills each used-post row from a UsedListItemBean. The title and date go in as given, and the
 * price is formatted into the used_price string resource. The picture is loaded from its address
 * by one ImageLoader that every row of this adapter shares.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.used.UsedListItemBean;

import java.util.List;

/**
 * Rows of used posts: picture, title, price and date.
 */
public class UsedListAdapter extends BaseListAdapter<UsedListItemBean> {

    private final ImageLoader imageLoader = new ImageLoader();

    public UsedListAdapter(ListView listView, List<UsedListItemBean> items) {
        super(listView, items, R.layout.csl_used_list_item);
    }

    @Override
    public void convert(ViewHolder holder, UsedListItemBean item, boolean isScrolling) {
        ((TextView) holder.getView(R.id.used_title_tv)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.used_price_tv)).setText(
                context.getString(R.string.used_price, item.getPrice()));
        ((TextView) holder.getView(R.id.used_date_tv)).setText(item.getDate());
        // The cs_pub_default_pic drawable goes to the loader along with the address, as the
        // default picture for this view.
        imageLoader.display(holder.getView(R.id.used_img), item.getImage(), R.drawable.cs_pub_default_pic);
    }
}
