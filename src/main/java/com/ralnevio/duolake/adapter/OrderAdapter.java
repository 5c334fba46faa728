package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.OrderBean;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.view.IListView;

import java.util.List;

/**
 * 订单列表Adapter。
 */
public class OrderAdapter extends BaseListAdapter<OrderBean> {

	/**
	 * 子条目点击监听器。
	 */
	public OnSubItemClickListener subItemClickListener;

	/**
	 * 条目长按监听器。
	 */
	public OnOrderLongClickListener longClickListener;

	/**
	 * 订单页按钮事件监听器。
	 */
	public OnOrderActionListener actionListener;

	/**
	 * 保存状态码
	 */
	private int state = 0;

	/**
	 * 保存订单状态名数组
	 */
	private String[] stateNames;

	/**
	 * Create a new instance with the base data.
	 * 
	 * @param context
	 * 
	 * @param listView
	 * @param items
	 * @param state 订单状态
	 */
	public OrderAdapter(Context context, AbsListView listView, List<OrderBean> items, int state) {

		// The layout is fixed here; the row views looked up in convert must exist in it.
		super(listView, items, R.layout.csl_user_order_list_item);

		this.state = state;

		// Reads context after super has run, so the base class must set it before this line.
		// convert indexes this array with state, so state must stay within its length.
		stateNames = this.context.getResources().getStringArray(R.array.my_order_state);

	}

	/**
	 * 设置子条目点击事件监听器。
	 * 
	 * @param listener
	 */
	public void setSubItemClickListener(OnSubItemClickListener listener) {
		this.subItemClickListener = listener;
	}

	/**
	 * 设置订单项长按事件监听器。
	 * 
	 * @param listener
	 */
	public void setLongClickListener(OnOrderLongClickListener listener) {
		this.longClickListener = listener;
	}

	/**
	 * 设置订单项包含按钮事件监听器。
	 * 
	 * @param listener
	 */
	public void setActionListener(OnOrderActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	public void convert(ViewHolder holder, OrderBean item, boolean isScrolling) {
		LinearLayout itemParent = (LinearLayout) holder.getView(R.id.item_parent_ll);
		TextView stateTv = (TextView) holder.getView(R.id.state_tv);
		TextView infoTitleTv = (TextView) holder.getView(R.id.info_title_tv);
		TextView numberCountTv = (TextView) holder.getView(R.id.number_count_tv);
		TextView priceCountTv = (TextView) holder.getView(R.id.price_count_tv);
		IListView orderItemLv = (IListView) holder.getView(R.id.order_item_lv);

		ImageView sureIv = (ImageView) holder.getView(R.id.sure_iv);
		// A new child adapter is built for every row bind. The sixth argument is shipping_way,
		// which the child keeps as its shippingWay: 0 shows cash on delivery, anything else shows
		// in-store experience.
		SubItemAdapter adapter = new SubItemAdapter(context, orderItemLv, item.sub, state, item.pay_way,
				item.shipping_way);

		// 取得订单id
		final String orderId = item.orderid;
		// 取得当前项的位置
		final int position = getCurrentPosition();

		// An out-of-range state throws ArrayIndexOutOfBoundsException on every row.
		stateTv.setText(stateNames[state]);

		// 状态为2时显示操作按钮并隐藏状态文字
		if (state == 2) {
			sureIv.setVisibility(View.VISIBLE);

			stateTv.setVisibility(View.GONE);

			sureIv.setOnClickListener(new OrderActionClickListener(this, position, orderId));
		}

		infoTitleTv.setText(item.shop_name);
		numberCountTv.setText(StringFormatter.format(context, R.string.my_order_good_total_num,
				item.goodscount));

		// Points orders show the jfcount total; all others show money. A null pay_way throws here.
		if (item.pay_way.equals("jifen")) {
			priceCountTv.setText(StringFormatter.formatPoints(context, item.jfcount));
		} else {
			// shipping_fee must parse as a double; null or text that is not a number throws. With
			// a fee above zero, both the total and the fee are formatted into one string, for
			// example total 30.00 plus fee 5.00.
			if (Double.parseDouble(item.shipping_fee) > 0) {
				String total = StringFormatter.formatPrice(context, item.actual_fee);
				String shippingFee = StringFormatter.formatPrice(context, item.shipping_fee);
				priceCountTv.setText(StringFormatter.format(context, R.string.my_order_good_total_price, total, shippingFee));
			} else {
				priceCountTv.setText(StringFormatter.formatPrice(context, item.actual_fee));
			}
		}


		// Sets the same list, state and pay_way again. shippingWay is not passed, so it keeps the
		// shipping_way value from the constructor.
		adapter.updateData(item.sub, state, item.pay_way);

		orderItemLv.setAdapter(adapter);
		// 为子条目添加事件监听器
		orderItemLv.setOnItemClickListener(new OrderSubItemClickListener(this, position));

		// 为父条目添加长按事件监听器
		itemParent.setOnLongClickListener(new OrderLayoutLongClickListener(this, position, orderId));

		// The long-press listeners for the row and for the children both report the parent
		// position and order id, so a long press on either gives the same callback.
		orderItemLv.setOnItemLongClickListener(new OrderItemLongClickListener(this, position, orderId));
	}

}
