/*
 * Passes a long press on an order's parent layout to the adapter's longClickListener, with that
 * order's position and id.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;

public class OrderLayoutLongClickListener implements View.OnLongClickListener {

	final OrderAdapter adapter;

	private int position;

	private String orderId;

	public OrderLayoutLongClickListener(OrderAdapter adapter, int position, String orderId) {
		this.adapter = adapter;
		this.position = position;
		this.orderId = orderId;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.longClickListener.onOrderLongClick(position, orderId);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
