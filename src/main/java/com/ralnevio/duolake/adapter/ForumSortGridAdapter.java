/*
 * Shows one page of forum categories in a grid and opens ForumSortActivity for a tapped category.
 * The constructor copies only the slice of the full list that belongs to the given page, so each
 * page of a pager can hold its own adapter. The template value picks the item layout. Each cell
 * shows the category title and its picture, loaded by ImageLoader.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.ForumSortActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ForumSortGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private List<AppForumCategoryEntity> items;
	private int layoutRes;
	private int page;
	private final ImageLoader imageManager = new ImageLoader();

	public ForumSortGridAdapter(Context context, List<AppForumCategoryEntity> items,
	        int page,int pageSize,int template) {
		this.context = context;
		this.page = page;
		// Copies the slice into a new list, so later changes to the full list do not reach this
		// page.
		this.items = new ArrayList<AppForumCategoryEntity>();
		int begin = page * pageSize;
		int end = begin + pageSize;
		// Stops at the page end or the list end, whichever comes first. With page 2 and pageSize
		// 8, begin is 16 and end is 24. For 20 items only indices 16 to 19 are copied; for 10
		// items nothing is copied.
		for(int size = items.size(); begin < size && begin < end; begin++ ) {
		    this.items.add(items.get(begin));
		}
		// Only template 2 gets the two-column layout; any other template uses the
		// four-column one.
		if (template == 2) {
			this.layoutRes = R.layout.csl_forum_sort_gridview_item_2;
		} else {
			this.layoutRes = R.layout.csl_forum_sort_gridview_item_4;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items == null ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			// Inflates with the parent but without attaching, so the grid's layout params apply to
			// the cell.
			view = LayoutInflater.from(context).inflate(layoutRes, viewgroup, false);
		}
		TextView titleView = (TextView) ViewFinder.find(view, R.id.forum_sort_item_title);
		ImageView imageView = (ImageView) ViewFinder.find(view, R.id.forum_sort_item_img);

		titleView.setText(items.get(position).getTitle());
		imageManager.display(imageView, items.get(position).getPicture());
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long arg3) {
		/* 启动对应的页面 */
		Intent intent = new Intent(context, ForumSortActivity.class);
		// The category id is sent as a string under forumSortId, so the receiving screen must read
		// it as a string.
		intent.putExtra("forumSortId", String.valueOf(items.get(position).getId()));
		context.startActivity(intent);
	}
}
