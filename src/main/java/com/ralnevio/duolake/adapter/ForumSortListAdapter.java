/*
 * Lists forum categories, one row per entity with its title and picture. Rows reuse their inflated
 * views through a ForumSortListHolder kept in the view tag. Pictures load through the adapter's
 * own ImageLoader.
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
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;

import java.util.List;

public class ForumSortListAdapter extends BaseAdapter {
	private Context context;
	private List<AppForumCategoryEntity> categories;
	private ImageLoader imageManager = new ImageLoader();
	
	public ForumSortListAdapter(Context context, List<AppForumCategoryEntity> categories) {
		this.context = context;
		// Stored as given; a null list shows no rows.
		this.categories = categories;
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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		AppForumCategoryEntity entity = categories.get(position);
		ForumSortListHolder holder = null;
		
		// Views are looked up once per inflated row; recycled rows take the holder from the tag
		// instead.
		if (convertView == null) {
			holder = new ForumSortListHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.csl_forum_sort_listview_item, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.forum_sort_item_title);
			holder.image = (ImageView) convertView.findViewById(R.id.forum_sort_item_img);
            convertView.setTag(holder);
		} else {
			holder = (ForumSortListHolder) convertView.getTag();
		}
		/* 标题 */
		holder.title.setText(entity.getTitle());
		/* 图片 */
		imageManager.display(holder.image, entity.getPicture());
		return convertView;
	}
}
