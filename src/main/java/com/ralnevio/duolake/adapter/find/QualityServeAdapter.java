/*
 * Shows product tag strings in a grid, with each cell a TextView built in code: centered, 12 sp,
 * gray, on a rounded background. Only the text changes from one position to the next.
 */
package com.ralnevio.duolake.adapter.find;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;

import java.util.List;

/**
 * The quality tags of a product ("质量不错(3)" ...), one label a cell.
 */
public class QualityServeAdapter extends BaseAdapter {

    private final List<String> tags;
    private final Context context;

    public QualityServeAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = (TextView) convertView;
        // Styling is applied once, when the view is new. A recycled TextView keeps that styling
        // and only gets new text below.
        if (tag == null) {
            tag = new TextView(context);
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(12);
            tag.setTextColor(context.getResources().getColor(R.color.gray_71));
            tag.setBackgroundResource(R.drawable.cs_black_round_normal);
        }
        tag.setText(tags.get(position));
        return tag;
    }
}
