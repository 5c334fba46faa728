/*
 * Holds one goods line of a cart or order as a serializable value object: cart, goods, line and
 * order ids, prices and fees as strings, quantity, points, chosen attributes, shop name, review
 * status and a selection flag. Nothing here parses or checks a value, so the money strings stay
 * exactly as they were set.
 */
package com.ralnevio.duolake.data;

import com.ralnevio.duolake.data.find.AttrNodeEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartOrderDetailBean implements Serializable{
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3571047167556849710L;
	private int cartid;//购物车id
	private int goods_id;
	private String goods_name;// 商品名称
	private String goods_price;// 当前价格
	private int jfcount;// 积分
	private int goods_number;// 购买数量
	private String actual_fee;//原运费
	
	/**
	 * Starts as an empty list, so getAttrs returns a non-null list until setAttrs is given null.
	 */
	private List<AttrNodeEntity> goods_attr=new ArrayList<AttrNodeEntity>();// 已选择的商品属性	
	
	private String picture;// 商品图片链接
	private String subtotal;// 小计
	
	private boolean isCheck;//是否选中
	public int getCartid() {
		return cartid;
	}
	
	private String lineId;// 行 ID，选定商品、属性、赠品的唯一标识
	private String orderId;// 订单id
	

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	/**
	 * Only 0, 1 and 2 are documented, and the setter stores any int without checking it.
	 */
	private int is_cmt;// 评论状态：0 未评论， 1 已评论， 2 已确认晒单
	
	private String shipping_fee;// 运费
	private String shop_name;// 店铺名称
	
	

	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public int getIs_cmt() {
		return is_cmt;
	}
	public void setIs_cmt(int is_cmt) {
		this.is_cmt = is_cmt;
	}
	
	
	public String getActual_fee() {
		return actual_fee;
	}
	public void setActual_fee(String actual_fee) {
		this.actual_fee = actual_fee;
	}
	
	
	

	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing entries changes this bean's
	 * selected attributes.
	 */
	public List<AttrNodeEntity> getAttrs() {
		return goods_attr;
	}
	/**
	 * Replaces the list reference; passing null makes getAttrs return null and toString print
	 * goods_attr=null.
	 */
	public void setAttrs(List<AttrNodeEntity> attrs) {
		this.goods_attr = attrs;
	}

	
	public void setCartid(int cartid) {
		this.cartid = cartid;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public int getJfcount() {
		return jfcount;
	}
	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}
	public int getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getSubtotal() {
		return subtotal;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	@Override
	public String toString() {
		// Prints the goods id, name, price, points, quantity, attributes, picture, subtotal, cart
		// id and selection flag. Order id, line id, review status, shop name and both fees are
		// left out.
		return "goods_id=" + goods_id  + ", goods_name="
				+ goods_name + ", goods_price=" + goods_price + ", jfcount="
				+ jfcount + ", goods_number=" + goods_number + ", goods_attr="
				+ goods_attr + ", picture=" + picture + ", subtotal="
				+ subtotal + ", cartid=" + cartid + ", isCheck=" + isCheck ;
	}

	
}
