/*
 * Reports a long press on any goods row of an order as a long press on the whole order, using the
 * parent position and order id fixed at bind time.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;
import android.widget.AdapterView;

public class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final OrderAdapter adapter;

	private int position;

	private String orderId;

	public OrderItemLongClickListener(OrderAdapter adapter, int position, String orderId) {
		this.adapter = adapter;
		this.position = position;
		this.orderId = orderId;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (adapter.longClickListener != null) {
			adapter.longClickListener.onOrderLongClick(this.position, orderId);
		}
		// Returns true even when no listener is set, so the long press always counts as consumed.
		return true;
	}

}
