/*
 * Holds one forum post row for a list and fills itself from a JSONObject through its constructor.
 * Scalar fields are read with opt calls that fall back to 0 or "" for missing keys. The images and
 * true_images arrays are required and are copied element by element into new lists. parser ignores
 * its input and always returns null, so in this class the constructor is the only route from JSON
 * to a filled object.
 */
package com.ralnevio.duolake.data.forum;

import com.ralnevio.duolake.data.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumListItem extends BaseBean implements Serializable {
	private int id;
	private int type_id;
	private String type_name;
	private int userid;
	private String nickname;
	private String headimage;
	private String title;
	private String content;
	private String address;
	private String latitude;
	private String longitude;
	private String click_count;
	private String collect_count;
	private String share_count;
	private String comment_count;
	private String creation_time;
	private String hot;
	private int isTop;
	/**
	 * total_count and total_reply_count are stored as the strings given, not summed from other
	 * fields.
	 */
	private String total_count;
	private String total_reply_count;
	private List<String> images;
	private List<String> true_images;

	public ForumListItem() {
		super();
	}

	/**
	 * Example: a row {"id":3,"title":"Hi","images":[],"true_images":[]} gives id 3, title "Hi",
	 * empty content and two empty lists; dropping "true_images" makes the constructor throw.
	 */
	public ForumListItem(JSONObject json) throws JSONException {
		this.id = json.optInt("id");
		this.type_id = json.optInt("type_id");
		this.type_name = json.optString("type_name");
		this.userid = json.optInt("userid");
		this.nickname = json.optString("nickname");
		this.headimage = json.optString("headimage");
		this.title = json.optString("title");
		this.content = json.optString("content");
		this.address = json.optString("address");
		this.latitude = json.optString("latitude");
		this.longitude = json.optString("longitude");
		this.click_count = json.optString("click_count");
		this.collect_count = json.optString("collect_count");
		this.share_count = json.optString("share_count");
		this.comment_count = json.optString("comment_count");
		this.creation_time = json.optString("creation_time");
		this.hot = json.optString("hot");
		this.isTop = json.optInt("isTop");
		this.total_count = json.optString("total_count");
		this.total_reply_count = json.optString("total_reply_count");
		// getJSONArray throws JSONException when "images" is absent or not an array, which aborts
		// the whole row rather than leaving images null.
		JSONArray imagesArray = json.getJSONArray("images");
		// A fresh list is made on each construction; elements keep the array's order, and
		// optString(i) reads each one as a string.
		images = new ArrayList<String>();
		for (int i = 0; i < imagesArray.length(); i++) {
			images.add(imagesArray.optString(i));
		}
		// true_images is read the same way and is just as required, checked only after images has
		// been read.
		JSONArray trueImagesArray = json.getJSONArray("true_images");
		true_images = new ArrayList<String>();
		for (int i = 0; i < trueImagesArray.length(); i++) {
			true_images.add(trueImagesArray.optString(i));
		}
	}

	public String getAddress() {
		return address;
	}

	public String getClick_count() {
		return click_count;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getContent() {
		return content;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getHot() {
		return hot;
	}

	public int getId() {
		return id;
	}

	public List<String> getImages() {
		return images;
	}

	public int getIsTop() {
		return isTop;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNickname() {
		return nickname;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal_count() {
		return total_count;
	}

	public String getTotal_reply_count() {
		return total_reply_count;
	}

	public List<String> getTrue_images() {
		return true_images;
	}

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public int getUserid() {
		return userid;
	}

	/**
	 * Always returns null whatever t is, so a caller relying on the shared BaseBean parser route
	 * gets no object from this class; rows have to be built with the JSONObject constructor.
	 */
	@Override
	public <T> T parser(T t) {
		return null;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public void setTotal_reply_count(String total_reply_count) {
		this.total_reply_count = total_reply_count;
	}

	public void setTrue_images(List<String> true_images) {
		this.true_images = true_images;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
