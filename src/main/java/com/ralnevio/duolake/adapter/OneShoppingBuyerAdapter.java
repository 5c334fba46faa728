/*
 * A plain BaseAdapter that lists the buyers of a one-shopping item, showing avatar, level badge,
 * formatted nickname, colored purchase count and creation time. The constructor keeps the list it
 * is given rather than a copy, and getBuyers returns that same list. getCount and getView read
 * whatever that list holds at the moment they are called.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.ViewFinder;
import com.ralnevio.duolake.view.CircleImageView;

import java.util.List;

/** 
 * 夺宝列表中的条目 
 */
public class OneShoppingBuyerAdapter extends BaseAdapter {

	/**
	 * 图片加载管理器。
	 */
	private ImageLoader imageLoader = new ImageLoader();

	private Context context;
	private List<OneShoppingBuyerBean> buyers;
	private LayoutInflater inflater;

	public OneShoppingBuyerAdapter(Context context, List<OneShoppingBuyerBean> buyers) {
		super();
		this.context = context;
		this.buyers = buyers;
		inflater = LayoutInflater.from(this.context);
	}

	public List<OneShoppingBuyerBean> getBuyers() {
		return buyers;
	}

	@Override
	public int getCount() {
		return buyers.size();
	}

	@Override
	public Object getItem(int position) {
		return buyers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so one is inflated. A reused row has
		// all five of its views overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.oneshop_buyer_list_item, parent, false);
		}
		CircleImageView iconImg = ViewFinder.find(convertView, R.id.onshop_buyer_item_headiv);
		TextView nickname = ViewFinder.find(convertView, R.id.onshop_buyer_item_nickname);
		TextView num = ViewFinder.find(convertView, R.id.onshop_buyer_item_num);
		TextView time = ViewFinder.find(convertView, R.id.onshop_buyer_item_time);
		ImageView level = ViewFinder.find(convertView, R.id.onshop_buyer_item_level_img);

		OneShoppingBuyerBean bean = buyers.get(position);
		imageLoader.display(iconImg, bean.getHeadimage());
		imageLoader.display(level, bean.getLevel_pic());
		nickname.setText(NickNameFormatter.format(bean.getNickname()));

		// HtmlTextUtils wraps the count in colored HTML between 参与了 and 次, and Html.fromHtml turns
		// that back into styled text for the TextView.
		num.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("参与了", bean.getBuy_count(), "次", context.getResources().getColor(
				R.color.by_count_green))));
		// Appending an empty string makes setText receive a String whatever type the getter
		// returns.
		time.setText(bean.getCreation_time() + "");

		return convertView;
	}

}
