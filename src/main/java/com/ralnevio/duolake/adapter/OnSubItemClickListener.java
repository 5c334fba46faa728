/*
 * Receives a goods-row tap: the parent order position, then the row position.
 */
package com.ralnevio.duolake.adapter;

/**
 * 定订单子项点击事件监听器。
 */
public interface OnSubItemClickListener {

	void onSubItemClick(int parentPosition, int position);
}
