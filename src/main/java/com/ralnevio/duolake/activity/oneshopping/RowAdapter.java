/*
 * Base of the draw-screen list adapters: it wraps a list owned by the caller, so the caller
 * changes that list and then calls notifyDataSetChanged. getView inflates the row layout only when
 * no recycled row is given and calls bind on every row, so subclasses must reset each view they
 * change.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.core.manager.ImageLoader;

import java.util.List;

/**
 * A list adapter of the draw screens: inflates one row layout and leaves the binding to bind.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    /**
     * One image loader per adapter, shared by all of its rows.
     */
    final ImageLoader imageLoader = new ImageLoader();
    final Context context;
    /**
     * Held by reference, not copied, so count and items follow the caller's list.
     */
    private final List<T> rows;
    private final int layoutId;

    RowAdapter(Context context, List<T> rows, int layoutId) {
        this.context = context;
        this.rows = rows;
        this.layoutId = layoutId;
    }

    abstract void bind(View row, T item, int position);

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    static void setText(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached (false); the ListView
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bind(convertView, rows.get(position), position);
        return convertView;
    }
}
