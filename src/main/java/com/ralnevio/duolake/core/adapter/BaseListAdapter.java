package com.ralnevio.duolake.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a collection: inflates one row layout, reuses rows through ViewHolder and
 * leaves the binding to convert, which is told whether the list is scrolling.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    protected Collection<T> items;

    private final int itemLayoutRes;
    private boolean isScrolling;
    private int currentPosition;

    /**
     * The context comes from the list view, so rows inflate with its theme.
     */
    public BaseListAdapter(AbsListView listView, Collection<T> items, int itemLayoutRes) {
        this.context = listView.getContext();
        this.items = items;
        this.itemLayoutRes = itemLayoutRes;
        // This replaces any scroll listener already set on listView. The flag is true for both
        // touch scrolling and flinging.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    /**
     * Binds one row; isScrolling is true while the list is being scrolled.
     */
    public abstract void convert(ViewHolder holder, T item, boolean isScrolling);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A List is indexed directly. Any other collection is copied on every call and read in its
        // iteration order.
        if (items instanceof List) {
            return ((List<T>) items).get(position);
        }
        return new ArrayList<T>(items).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is set before convert so convert can read which row it is binding. It holds the
        // last row bound, which is not necessarily a visible one.
        currentPosition = position;
        convert(holder, getItem(position), isScrolling);
        return convertView;
    }

    /**
     * The position of the row being converted.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public Collection<T> getItems() {
        return items;
    }

    /**
     * Replaces the items and refreshes the list.
     */
    public void setData(Collection<T> items) {
        // The new collection is kept, not copied. Later changes to it need another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }
}
