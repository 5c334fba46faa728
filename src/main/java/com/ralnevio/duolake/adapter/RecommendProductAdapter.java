/*
 * Lists recommended products; type chooses between two row layouts and two image fields. Type 1
 * uses the plain layout and the middle image; type 2 uses a layout with a shop name and the main
 * image. Each row shows the name, the sales count, the original price struck through, and either a
 * points price or a discount price, depending on the product's points-buy type. Rows reuse views
 * through a RecommendProductHolder kept in the view tag, and addProducts appends further results
 * to the shown list.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {

	private List<AppRecommendProductEntity> products;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageManager = new ImageLoader();
	private int type;

	public RecommendProductAdapter(Context context, List<AppRecommendProductEntity> products, int type) {
		this.context = context;
		this.type = type;//添加类型处理
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty ArrayList, so getCount and addProducts can use the list
		// without a null check.
		if (products == null) {
			this.products = new ArrayList<AppRecommendProductEntity>();
		} else {
			this.products = products; 
		}
	}
	
	/**
	 * Appends to the list kept from the constructor, which is the caller's own list when one was
	 * given, then redraws.
	 */
	public void addProducts(List<AppRecommendProductEntity> items){
		this.products.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppRecommendProductEntity product = products.get(position);
		RecommendProductHolder holder = null;

		if (convertView == null) {
			holder = new RecommendProductHolder();
			// Only types 1 and 2 inflate a layout, and only type 2 looks up the shop name view.
			switch (type) {
			case 1:
				convertView = this.inflater.inflate(R.layout.csl_item2_tab_home_surmise_fav,
				        null);
				break;
			case 2:
				convertView = this.inflater.inflate(R.layout.csl_item2_tab_home_surmise_fav1,
				        null);
				holder.shopName = (TextView) convertView
				        .findViewById(R.id.fav_shop_name);// 供应商
				break;
			}
			holder.image = (ImageView) convertView.findViewById(R.id.recommend_img);
			holder.title = (TextView) convertView.findViewById(R.id.fav_shop_title);
			holder.saleNum = (TextView) convertView.findViewById(R.id.fav_shop_sale_num);
			holder.couponPrice = (TextView) convertView.findViewById(R.id.fav_shop_coupon_price);
			holder.price = (TextView) convertView.findViewById(R.id.fav_shop_price);
			convertView.setTag(holder);
		} else {
			holder = (RecommendProductHolder) convertView.getTag();
		}
		
		switch (type) {
		case 1:
			imageManager.display(holder.image, product.getMiddle_image());
			break;
		case 2:
			imageManager.display(holder.image, product.getImage());
			break;

		default:
			break;
		}
		
		holder.title.setText(product.getName());
		
		String sn = StringFormatter.formatSaleCount(context, product.getSale_count());
		holder.saleNum.setText(sn);
		// The struck-through price is the original price, shown beside the coupon price.
		holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String price = StringFormatter.formatPrice(context, product.getPrice());
		holder.price.setText(price);
		
		// A jfbuy_type of 1 shows the points amount in the coupon price slot; any other value
		// shows the discount price.
		if(product.getJfbuy_type() == 1){
			holder.couponPrice.setText(StringFormatter.formatJfCount(context,product.getJfcount()));
		}else{
			holder.couponPrice.setText(StringFormatter.formatPrice(context, product.getDiscount_price()));
		}
		
		
		// Only type 2 rows have a shop name view to fill.
		if(type == 2)
		holder.shopName.setText(product.getShopname());
		return convertView;
	}
}
