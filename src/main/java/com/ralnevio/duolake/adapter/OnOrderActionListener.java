package com.ralnevio.duolake.adapter;

/**
 * 订单操作按钮点击事件监听器。
 */
public interface OnOrderActionListener {
	// 按钮点击事件
	void onOrderAction(int position, String orderId);
}
