/*
 * Fills each goods row of one order with its name, quantity, attribute summary, price, comment
 * label, payment badge and picture. The base adapter calls convert once per row. The order state
 * and pay way are set by the constructor and can be replaced through updateData, while shippingWay
 * is set only by the constructor. OrderAdapter builds one of these for each order row it binds.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.OrderBean;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the goods rows of one order. The price, comment label and payment badge depend on
 * orderState, payWay and shippingWay.
 */
public class SubItemAdapter extends BaseListAdapter<OrderBean.Sub> {
	
	/**
	 * 图片加载管理器。
	 */
	private final ImageLoader imageLoader= new ImageLoader();
	
	/**
	 * Read only for cash orders, where zero and non-zero choose between two badges.
	 */
	private int shippingWay = 0;

	/**
	 * 保存状态
	 */
	private int orderState;
	/**
	 * Must not be null, because convert calls equals on it.
	 */
	private String payWay;

	/**
	 * Create a new instance with the base data.
	 * 
	 * @param listView
	 * @param items 通过商品信息集合构造
	 */
	public SubItemAdapter(Context context,AbsListView listView, List<OrderBean.Sub> items, int orderState, String payWay,int shippingWay) {
		super(listView, items, R.layout.csl_user_order_list_child_item);
		this.orderState = orderState;
		this.payWay = payWay;
		this.shippingWay = shippingWay;
	}
	
	@Override
	public void convert(ViewHolder holder, OrderBean.Sub item, boolean isScrolling) {
		// A new holder is filled on each bind and used only inside this call, so nothing is cached
		// between binds.
		SubItemViewHolder vh = new SubItemViewHolder();
		vh.imageView = (ImageView) holder.getView(R.id.head_title_img);
		vh.titleTv = (TextView) holder.getView(R.id.introduce_titel_tv);
		vh.unitNumberTv = (TextView) holder.getView(R.id.unit_number_tv);
		vh.buyTypeTv = (TextView) holder.getView(R.id.buy_type_iv);
		vh.priceTv = (TextView) holder.getView(R.id.price_tv);
		vh.numberTv = (TextView) holder.getView(R.id.number_tv);
		vh.commentFlagTv = (TextView) holder.getView(R.id.comment_flag_tv);

		vh.titleTv.setText(item.goods_name);
		vh.numberTv.setText(StringFormatter.formatQuantity(context, item.goods_number));
		// A null goods_attr counts as an empty list, which leaves the attribute text empty.
		List<OrderBean.GoodsAttr> attrs = item.goods_attr != null ? item.goods_attr : new ArrayList<OrderBean.GoodsAttr>();

		// Builds text such as "color:red\t\tsize:L\t\t". Values of one attribute are appended with
		// no separator, and a null sub list throws.
		StringBuilder sb = new StringBuilder();
		for (OrderBean.GoodsAttr ga : attrs) {
			sb.append(ga.name).append(":");
			List<OrderBean.GoodsSub> sub = ga.sub;
			for (OrderBean.GoodsSub s : sub) {
				sb.append(s.name);
			}
			sb.append("\t\t");
		}

		// States 1 to 3 show points when jfcount is set and is not "0", otherwise the money price.
		// For example, state 2 with jfcount "150" shows formatPoints of "150". State 0 always
		// shows the money price, and any other state does not set the price text at all.
		switch (orderState) {
		case 1:
		case 2:
		case 3:
			if (item.jfcount == null || "0".equals(item.jfcount)) {
				vh.priceTv.setText(StringFormatter.formatPrice(context, item.goods_price));
			} else {
				vh.priceTv.setText(StringFormatter.formatPoints(context, item.jfcount));
			}
			break;
		case 0:
			vh.priceTv.setText(StringFormatter.formatPrice(context, item.goods_price));
			break;
		default:
			break;
		}

		// The comment label shows only in state 3.
		if (orderState == 3) {
			vh.commentFlagTv.setVisibility(View.VISIBLE);

			if (item.is_cmt == 0) {
				vh.commentFlagTv.setText("待评价");
			} else {
				vh.commentFlagTv.setText("已评价");
			}
		} else {
			vh.commentFlagTv.setVisibility(View.GONE);
		}

		// Only the four known pay ways set the badge; any other value leaves the badge's text and
		// background unchanged.
		if (payWay.equals("alipay")) {
			vh.buyTypeTv.setText("支付宝支付");
			vh.buyTypeTv.setBackgroundResource(R.color.mine_order_alipay_bg);
		} else if (payWay.equals("weixin")) {
			vh.buyTypeTv.setText("微信支付");
			vh.buyTypeTv.setBackgroundResource(R.color.mine_order_wxpay_bg);
		} else if (payWay.equals("cash")){
			
			if(shippingWay == 0){
				vh.buyTypeTv.setText("货到付款");
				vh.buyTypeTv.setBackgroundResource(R.color.mine_order_cashpay_bg);
			}else{
				vh.buyTypeTv.setText("到店体验");
				vh.buyTypeTv.setBackgroundResource(R.color.product_detail_daodiantiyan_bg);
			}
		} else if(payWay.equals("jifen")){
			// The badge shows the points name configured in AppConfig followed by 付款.
			vh.buyTypeTv.setText(AppConfig.pointsName + "付款");
			vh.buyTypeTv.setBackgroundResource(R.color.mine_order_jifenpay_bg);
		}

		// The attribute text keeps a trailing tab pair, because the loop appends one after every
		// attribute.
		vh.unitNumberTv.setText(sb.toString());
		/** 加载商品图片 */
		imageLoader.display(vh.imageView, item.picture1);
	}
	
	/**
	 * 更新内部保存的数据集合及状态。
	 * 
	 * @param items
	 */
	public void updateData(List<OrderBean.Sub> items,int orderState,String payWay) {
		// Only replaces the fields; it does not notify the list, and shippingWay is kept.
		this.items = items;
		this.orderState = orderState;
		this.payWay = payWay;
	}
}
