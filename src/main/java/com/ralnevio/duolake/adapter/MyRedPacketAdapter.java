/*
 * Binds each red packet to a list row: title, formatted receive time, amount followed by the
 * currency unit, a logo, and up to two flag labels. Two values, largest and earliest, each
 * compared with 1, decide which labels show. tvFlag always holds the first label, and tvFlag2 is
 * shown only when both flags apply. The base adapter supplies context and calls convert once per
 * row, and its isScrolling hint decides how the logo request is made.
 */
package com.ralnevio.duolake.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.red.MyRedpacketListItem;

import java.util.Collection;

public class MyRedPacketAdapter extends BaseListAdapter<MyRedpacketListItem> {

	/**
	 * 图片加载管理器。
	 */
	private ImageLoader imageLoader = new ImageLoader();

	/**
	 * Create a new instance with the base data.
	 * 
	 * @param listView
	 * @param items
	 */
	public MyRedPacketAdapter(AbsListView listView, Collection<MyRedpacketListItem> items) {
		super(listView, items, R.layout.myredpacket_list_item);
	}

	@Override
	public void convert(ViewHolder holder, MyRedpacketListItem item, boolean isScrolling) {

		ImageView ivRedpacketImage = holder.getView(R.id.redpacket_image);
		TextView tvRedpacketTitle = holder.getView(R.id.redpacket_title);
		TextView tvTime = holder.getView(R.id.redpacket_time);
		TextView tvRedpacketPrice = holder.getView(R.id.redpacket_price);
		TextView tvFlag = holder.getView(R.id.repacket_flag_tv);
		TextView tvFlag2 = holder.getView(R.id.repacket_flag_tv2);

		tvRedpacketTitle.setText(item.getTitle());
		tvTime.setText(StringUtils.formatTime(item.getGet_time()));
		tvRedpacketPrice.setText(item.getMoney() + context.getString(R.string.public_currency_unit));
		Drawable bestIcon, fastestIcon;
		// Every branch sets tvFlag2's visibility, so the second label's state never depends on
		// what the row showed for an earlier item.
		if (item.getIs_largest() == 1 && item.getIs_earliest() == 1) {
			tvFlag2.setVisibility(View.VISIBLE);
			tvFlag.setText(context.getString(R.string.red_packet_lucky_best));
			tvFlag2.setText(context.getString(R.string.red_packet_lucky_fast));

			bestIcon = context.getResources().getDrawable(R.drawable.repacket_thebast);
			// setCompoundDrawables draws a drawable at its own bounds, so the bounds are set first
			// from the minimum size; unset bounds would leave the icon without a size.
			bestIcon.setBounds(0, 0, bestIcon.getMinimumWidth(), bestIcon.getMinimumHeight());
			tvFlag.setCompoundDrawables(bestIcon, null, null, null);

			fastestIcon = context.getResources().getDrawable(R.drawable.repacket_fastest);
			// The fastest icon uses bestIcon's size here, so both icons are drawn the same size.
			fastestIcon.setBounds(0, 0, bestIcon.getMinimumWidth(), bestIcon.getMinimumHeight());
			tvFlag2.setCompoundDrawables(fastestIcon, null, null, null);

			tvFlag.setTextColor(context.getResources().getColor(R.color.redpacket_luck_best));
			tvFlag2.setTextColor(context.getResources().getColor(R.color.redpacket_luck_fast));

		} else if (item.getIs_largest() == 1 && item.getIs_earliest() != 1) {
			// Largest only: the best label, its icon and color go into tvFlag, and the second
			// label is hidden.
			bestIcon = context.getResources().getDrawable(R.drawable.repacket_thebast);
			bestIcon.setBounds(0, 0, bestIcon.getMinimumWidth(), bestIcon.getMinimumHeight());
			tvFlag.setText(context.getString(R.string.red_packet_lucky_best));
			tvFlag.setCompoundDrawables(bestIcon, null, null, null);
			tvFlag.setTextColor(context.getResources().getColor(R.color.redpacket_luck_best));
			tvFlag2.setVisibility(View.GONE);
		} else if (item.getIs_earliest() == 1 && item.getIs_largest() != 1) {
			// Earliest only: the fast label moves into the first slot, tvFlag, with its own color
			// and icon.
			fastestIcon = context.getResources().getDrawable(R.drawable.repacket_fastest);
			fastestIcon.setBounds(0, 0, fastestIcon.getMinimumWidth(), fastestIcon.getMinimumHeight());
			tvFlag.setText(context.getString(R.string.red_packet_lucky_fast));
			tvFlag.setTextColor(context.getResources().getColor(R.color.redpacket_luck_fast));
			tvFlag.setCompoundDrawables(fastestIcon, null, null, null);
			tvFlag2.setVisibility(View.GONE);
		} else {
			// Neither flag: tvFlag stays visible but gets no text and no icon, and only tvFlag2 is
			// hidden.
			tvFlag.setText("");
			tvFlag.setCompoundDrawables(null, null, null, null);
			tvFlag2.setVisibility(View.GONE);
		}

		// While the list scrolls, the loader is also given the default picture cs_pub_default_pic;
		// otherwise it is called with the logo address alone.
		if (isScrolling) {
			imageLoader.display(ivRedpacketImage, item.getLogo(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.display(ivRedpacketImage, item.getLogo());
		}
	}

}
