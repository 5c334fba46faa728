/*
 * Holds the full detail of one forum post, including its image strings and comments, and can be
 * filled in two separate ways. The JSONObject constructor reads each field by key and builds the
 * images and comments lists through parseImages and parseComment. parser instead hands the whole
 * text to JsonUtils.fromJson, which does not run that constructor. collect_flag is never read by
 * the constructor, so it is only set through its setter or the parser path.
 */
package com.ralnevio.duolake.data.forum;

import com.ralnevio.duolake.data.BaseBean;
import com.ralnevio.duolake.data.find.CommentEntity;
import com.ralnevio.duolake.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailEntity extends BaseBean implements Serializable {
	private int id;
	private int type_id;
	private String type_name;
	private int userid;
	private String nickname;
	private String headimage;
	private int sex;
	private String title;
	private String content;
	private String city;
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
	private List<String> images;
	private String collect_flag;
	/**
	 * Each CommentEntity built by parseComment carries only userid, nickname, headimage, content
	 * and time; any other comment keys in the JSON are dropped.
	 */
	private List<CommentEntity> comments;

	public ForumDetailEntity() {
		super();
	}

	/**
	 * optInt and optString return 0 or "" for a missing key instead of throwing. For example, a
	 * detail with no "sex" key gets sex 0, and one with no "city" key gets city "".
	 */
	public ForumDetailEntity(JSONObject json) throws JSONException {
		this.id = json.optInt("id");
		this.type_id = json.optInt("type_id");
		this.type_name = json.optString("type_name");
		this.userid = json.optInt("userid");
		this.nickname = json.optString("nickname");
		this.headimage = json.optString("headimage");
		this.sex = json.optInt("sex");
		this.title = json.optString("title");
		this.content = json.optString("content");
		this.city = json.optString("city");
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

		// Unlike the scalar fields, the two arrays are required: getJSONArray throws JSONException
		// when "images" or "comments" is missing or not an array, and the constructor passes it
		// on.
		JSONArray array = json.getJSONArray("images");
		parseImages(array);
		JSONArray comArray = json.getJSONArray("comments");
		parseComment(comArray);
	}

	/**
	 * Replaces comments with a fresh list holding one CommentEntity per array element, in array
	 * order; an element that is not a JSON object makes getJSONObject throw. userid is kept as a
	 * string here, although the post's own userid is an int.
	 */
	private void parseComment(JSONArray array) throws JSONException {
		comments = new ArrayList<CommentEntity>();
		for (int i = 0; i < array.length(); i++) {
			CommentEntity comment = new CommentEntity();
			JSONObject json = array.getJSONObject(i);
			comment.setUserid(json.optString("userid"));
			comment.setNickname(json.optString("nickname"));
			comment.setHeadimage(json.optString("headimage"));
			comment.setContent(json.optString("content"));
			comment.setTime(json.optString("time"));
			comments.add(comment);
		}
	}

	/**
	 * Rebuilds images from scratch with one entry per array element, so an empty array leaves an
	 * empty list rather than null.
	 */
	private void parseImages(JSONArray array) {
		images = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			images.add(array.optString(i));
		}
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getClick_count() {
		return click_count;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public String getComment_count() {
		return comment_count;
	}

	public List<CommentEntity> getComments() {
		return comments;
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

	public int getSex() {
		return sex;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getTitle() {
		return title;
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
	 * Returns null when t is null. Otherwise it hands t.toString() to JsonUtils.fromJson as a
	 * single ForumDetailEntity, so this path does not go through the JSONObject constructor.
	 */
	@Override
	public <T> T parser(T t) {
		ForumDetailEntity bean = null;
		// An empty string is not null, so it still goes to JsonUtils.fromJson; only a null t skips
		// parsing and returns null.
		if (t != null) {
			String json = t.toString();
			bean = JsonUtils.fromJson(json,
					new TypeToken<ForumDetailEntity>() {
					}.getType());
		}
		// The result is cast to T without a check, so a caller naming any type other than
		// ForumDetailEntity gets a ClassCastException only at the point where it uses the value.
		return (T) bean;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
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

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setTitle(String title) {
		this.title = title;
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
