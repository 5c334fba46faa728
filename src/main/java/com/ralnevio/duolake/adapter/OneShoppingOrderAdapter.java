/*
 * A BaseAdapter for the rows of a one-shopping order. Each BuyList entry shows its product
 * picture, name, purchase count with a 人次 suffix, and an optional reminder line. Values are read
 * straight from the public fields of the list the constructor keeps.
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
import com.ralnevio.duolake.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.List;

/** 
 * 1元购订单列表适配器
 */
public class OneShoppingOrderAdapter extends BaseAdapter {

	/**
	 * 图片加载管理器。
	 */
	private ImageLoader imageLoader = new ImageLoader();

	private Context context;
	private List<OneShoppingOrderBean.BuyList> buyList;
	private LayoutInflater inflater;

	public OneShoppingOrderAdapter(Context context, List<OneShoppingOrderBean.BuyList> buyList) {
		super();
		this.context = context;
		this.buyList = buyList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return buyList.size();
	}

	@Override
	public Object getItem(int position) {
		return buyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list passes no old one to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.oneshop_paysucced_item, parent, false);
		}
		ImageView iv = ViewFinder.find(convertView, R.id.orecord_head_iv);
		TextView nameTxt = ViewFinder.find(convertView, R.id.orecord_shop_name);
		TextView numberTxt = ViewFinder.find(convertView, R.id.buy_number);
		TextView reminTxt = ViewFinder.find(convertView, R.id.remd_info_tv);
		OneShoppingOrderBean.BuyList item = buyList.get(position);
		imageLoader.display(iv, item.pro_pic);
		nameTxt.setText(item.prod_name);
		// Concatenation turns buy_count into a String, so setText shows it as text.
		numberTxt.setText(item.buy_count + "人次");
		// Only status 2 shows the reminder. Both outcomes set visibility explicitly, because a
		// reused row may still carry the previous setting.
		if (item.status == 2) {
			reminTxt.setVisibility(View.VISIBLE);
		} else
			reminTxt.setVisibility(View.GONE);
		return convertView;
	}

}
