/*
 * Receives a long press on an order: its row position and order id.
 */
package com.ralnevio.duolake.adapter;

/**
 * 订单项长按事件监听器。
 */
public interface OnOrderLongClickListener {
	
	void onOrderLongClick(int parentPosition, String oderId);
}
