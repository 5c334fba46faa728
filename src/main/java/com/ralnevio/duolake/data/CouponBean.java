/*
 * Describes a shop coupon, with its number, name, amount, minimum spend, shop and times, and turns
 * a JSON array of coupons into a list through its parser override. Gson fills the fields by
 * reflection and uses the JSON key names as they are. The snake_case field names must therefore
 * match the incoming keys, and the setters play no part in parsing.
 */
package com.ralnevio.duolake.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CouponBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 5354971702525906367L;
	private int id;//优惠券ID值
	private String coupon_no;// 优惠券代号
	private int shopid;//使用店铺ID
	private String shoppic;//使用店铺图片
	private int shoptype;//店铺类型  1综合, 2海淘, 3天猫, 4 个人
	private String coupon_name;//优惠券名称
	/**
	 * Amounts stay strings such as "160", so a caller must convert them before comparing them with
	 * a total.
	 */
	private String required_money;//优惠券使用限制  例如160
	private String money;//优惠券金额
	private String description;//描述
	private String creation_time;//创建时间
	private String get_time;//购买时间
	private String used_time;//使用时间
	private String from_time;//领取时间
	private String to_time;//到期时间
	private String shopname;//使用店铺名称
	private String adwords;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getAdwords() {
		return adwords;
	}
	public void setAdwords(String adwords) {
		this.adwords = adwords;
	}
	public int getId() {
		return id;
	}
	public String getCoupon_no() {
		return coupon_no;
	}
	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
	}
	public int getShopid() {
		return shopid;
	}
	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
	public String getShoppic() {
		return shoppic;
	}
	public void setShoppic(String shoppic) {
		this.shoppic = shoppic;
	}
	public int getShoptype() {
		return shoptype;
	}
	public void setShoptype(int shoptype) {
		this.shoptype = shoptype;
	}
	public String getCoupon_name() {
		return coupon_name;
	}
	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	public String getRequired_money() {
		return required_money;
	}
	public void setRequired_money(String required_money) {
		this.required_money = required_money;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreation_time() {
		return creation_time;
	}
	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}
	public String getGet_time() {
		return get_time;
	}
	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}
	public String getUsed_time() {
		return used_time;
	}
	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}
	public String getFrom_time() {
		return from_time;
	}
	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}
	public String getTo_time() {
		return to_time;
	}
	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setId(int id) {
		this.id = id;
	}
	@Override
	public <T> T parser(T t) {
		if(t==null || t.equals("[]") || t.equals("")){
			return null;
		}
		String json = t.toString();
		Gson gson = new Gson();
		if(json.startsWith("[{")){
			// The TypeToken keeps the generic element type, so each element becomes a CouponBean
			// and not a map. For example, [{"id":7,"money":"20"}] gives one coupon whose getId()
			// is 7 and getMoney() is "20".
			List<CouponBean>list = gson.fromJson(json, new TypeToken<List<CouponBean>>(){}.getType());
			// This cast is unchecked, so the caller receives a List<CouponBean> typed as T.
			// Assigning it to another type fails with ClassCastException at the call site.
			return (T) list;
		}
		
		return null;
	}

}
