/*
 * Lists provinces by full name, one text row per ProviceBean, reusing recycled rows but looking
 * views up through ViewFinder on every bind.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.ProviceBean;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference; getCount and getView read it on each call.
     */
    private List<ProviceBean> provinces;
    private LayoutInflater inflater;

    public CityListAdapter(Context context, List<ProviceBean> provinces) {
        this.context = context;
        this.provinces = provinces;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false keeps the row's layout parameters without attaching
            // it, leaving attachment to the list.
            convertView = inflater.inflate(R.layout.csl_citys_listview_item, parent, false);
        }
        TextView tv = ViewFinder.find(convertView, R.id.tv_my_listview_item);
        ImageView image = ViewFinder.find(convertView, R.id.imv_my_listview_item);
        // The row's icon is hidden on every bind, so only the name shows.
        image.setVisibility(View.GONE);
        tv.setText(provinces.get(position).getFullname());

        return convertView;
    }

}
