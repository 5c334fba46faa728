/*
 * Adds the parent order position to a goods-row tap, then passes both to the adapter's
 * subItemClickListener if one is set.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 订单子项点击事件监听器。
 */
public class OrderSubItemClickListener implements AdapterView.OnItemClickListener {

	final OrderAdapter adapter;
	// 父项位置
	private int position;

	public OrderSubItemClickListener(OrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (adapter.subItemClickListener != null) {
			// this.position is the order row, and the bare position is the goods row inside that
			// order.
			adapter.subItemClickListener.onSubItemClick(this.position, position);
		}
	}

}
