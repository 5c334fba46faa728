/*
 * Lists forum categories for choosing one while publishing. The row at selectedIndex gets a
 * pressed background and every other row gets the default one. selectedIndex starts at 0, so the
 * first category is highlighted until the caller changes it.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.List;

public class ForumSortChooseAdapter extends BaseAdapter {

	private Context context;
	private List<AppForumCategoryEntity> categories;
	private int selectedIndex = 0;

	public ForumSortChooseAdapter(Context context, List<AppForumCategoryEntity> categories) {
		this.context = context;
		this.categories = categories;
	}

	/**
	 * Only stores the index; the highlight moves when the list next redraws, for example after
	 * notifyDataSetChanged. An index outside the list highlights no row.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.csl_forum_publish_choose_sort_item, null);
		}
		TextView textView = (TextView) ViewFinder.find(convertView, R.id.forum_publish_sort_item_tv);
		// Both branches set the background because rows are recycled and may carry the other
		// state.
		if(selectedIndex == position){
			textView.setBackgroundResource(R.drawable.cs_forum_public_sort_pressed);
		} else {
			textView.setBackgroundResource(R.drawable.cs_forum_public_sort_default);
		}
		textView.setText(categories.get(position).getTitle());
		return convertView;
	}
}
