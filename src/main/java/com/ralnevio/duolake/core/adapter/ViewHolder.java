package com.ralnevio.duolake.core.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one list row and the child views already looked up in it.
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    /**
     * The package-private constructor means only BaseListAdapter creates holders, one per inflated
     * row.
     */
    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * The child view with this id, looked up once per row and then taken from the cache.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id is cached as null and therefore looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
