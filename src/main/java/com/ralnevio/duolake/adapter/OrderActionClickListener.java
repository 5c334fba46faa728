/*
 * Forwards a tap on an order's action button to the adapter's actionListener, if one is set, with
 * the position and order id fixed at bind time.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;

public class OrderActionClickListener implements View.OnClickListener {

	final OrderAdapter adapter;

	private int position;

	private String orderId;

	public OrderActionClickListener(OrderAdapter adapter, int position, String orderId) {
		this.adapter = adapter;
		this.position = position;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onOrderAction(position, orderId);
		}
	}

}
