/*
 * Holds the views of one coupon list row as public fields, looked up by id through the shared
 * ViewHolder, so binding code can set text and images by field name.
 */
package com.ralnevio.duolake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.ViewHolder;

/**
 * 我的优惠券列表条目ViewHolder。
 */
public class CouponViewHolder {
	
	/** 优惠券来源 */
	public TextView fromTv;
	/** 优惠券金额 */
	public TextView moneyTv;
	/** 优惠券描述 */
	public TextView descTv;
	/** 优惠券时间 */
	public TextView timeTv;
	/** 列表顶部图标 */
	public ImageView topIconIv;
	
	/** 优惠券适用范围 */
	public TextView useAreaTv;
	/** 优惠券有效期限 */
	public TextView endTimeTv;
	
	/** 商家图标 */
	public ImageView shopIconIv;
	/** 商家名称 */
	public TextView shopNameTv;
	/** 优惠券使用按钮 */
	public TextView useBtn;
	/** 优惠券名称 */
	public TextView nameTv;
	/** 优惠券失效图标 */
	public ImageView failureIconIv;
	
	/**
	 * Each field is fetched by its id in the row layout. The casts assume those ids name TextViews
	 * or ImageViews; a view of another type throws ClassCastException here.
	 */
	public CouponViewHolder(ViewHolder holder) {
		fromTv = (TextView) holder.getView(R.id.coupon_from);
		moneyTv = (TextView) holder.getView(R.id.coupon_money);
		descTv = (TextView) holder.getView(R.id.coupon_desc);
		timeTv = (TextView) holder.getView(R.id.coupon_time);
		topIconIv = (ImageView) holder.getView(R.id.coupon_top_icon);
		
		useAreaTv = (TextView) holder.getView(R.id.coupon_usearea);
		endTimeTv = (TextView) holder.getView(R.id.coupon_endtime);
		
		shopIconIv = (ImageView) holder.getView(R.id.coupon_shop_icon);
		shopNameTv = (TextView) holder.getView(R.id.coupon_shop_name);
		useBtn = (TextView) holder.getView(R.id.coupon_use_btn);
		nameTv = (TextView) holder.getView(R.id.coupon_name);
		failureIconIv = (ImageView) holder.getView(R.id.coupon_failure_icon);
	}
}
