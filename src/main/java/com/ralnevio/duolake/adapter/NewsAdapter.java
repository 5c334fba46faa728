/*
 * Binds each news item to a csl_info_list_item row: date, title, body text, comment, collect and
 * share counts, and a head image. The base adapter calls convert once per row with an isScrolling
 * hint. That hint decides whether the image request also carries a default picture.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseListAdapter<NewsBean> {

	/**
	 * 图片加载管理器。
	 */
	private final ImageLoader imageLoader = new ImageLoader();

	/**
	 * Create a new instance with the base data.
	 * 
	 * @param listView
	 * @param items 通过热点信息集合构造
	 */
	public NewsAdapter(Context context, AbsListView listView, List<NewsBean> items) {
		super(listView, items, R.layout.csl_info_list_item);
	}

	@Override
	public void convert(ViewHolder holder, NewsBean item, boolean isScrolling) {
		ImageView headIm = holder.getView(R.id.head_img);
		TextView timeInfoTv = holder.getView(R.id.time_info_tv);
		TextView headTitleTv = holder.getView(R.id.head_title_tv);
		TextView contentTv = holder.getView(R.id.content_tv);
		TextView discussTv = holder.getView(R.id.discuss_tv);
		TextView collectTv = holder.getView(R.id.collect_tv);
		TextView shareTv = holder.getView(R.id.share_tv);

		// The date, texts and counts go to setText exactly as the bean getters return them, with
		// no formatting.
		timeInfoTv.setText(item.getDate());
		headTitleTv.setText(item.getTitle());
		contentTv.setText(item.getContent());
		discussTv.setText(item.getCommentCnt());
		// 显示收藏数量
		collectTv.setText(item.getCollect_count());
		// 显示分享数量
		shareTv.setText(item.getShare_count());

		/**
		 * 加载热点图片
		 */
		if (isScrolling) {
			imageLoader.display(headIm, item.getImage(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.display(headIm, item.getImage());
		}
	}
}
