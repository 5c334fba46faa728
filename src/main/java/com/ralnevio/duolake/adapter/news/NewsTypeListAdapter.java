/*
 * Lists the titles of AppNewsCategotyEntity items in the platform's one-line list row, and colors
 * the row at the selected index differently. setSelectedPosition moves that index and rebinds
 * every row.
 */
package com.ralnevio.duolake.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.home.AppNewsCategotyEntity;

import java.util.List;

/**
 * The news categories of the category popup, one title a row; the selected one is marked.
 */
public class NewsTypeListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppNewsCategotyEntity> items;
    private int selectedPosition;

    public NewsTypeListAdapter(Context context, List<AppNewsCategotyEntity> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView, and a recycled row is
        // that same TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(items.get(position).getTitle());
        // One of the two colors is set on every bind, so a recycled row that was selected gets the
        // plain color back. A selectedPosition outside the list marks no row.
        row.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.news_type_selected : R.color.news_text));
        return row;
    }
}
