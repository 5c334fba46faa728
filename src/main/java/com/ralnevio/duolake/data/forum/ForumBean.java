/*
 * Holds one forum post row and turns a raw response into a list of such rows. parser takes the
 * response text and, when it starts with "[{", has Gson build a List<ForumBean> from it, filling
 * each field whose name matches a JSON key; any other text yields an empty list. Counts and
 * coordinates stay as strings, so callers convert them themselves. ad_type and article have
 * getters but no setters, so they are only filled from JSON.
 */
package com.ralnevio.duolake.data.forum;

import com.ralnevio.duolake.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumBean extends BaseBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized form of this class from depending on the
	 * compiler-computed default.
	 */
	private static final long serialVersionUID = 715740593575030561L;
	private String address;
	private String click_count;
	private String collect_count;
	private String comment_count;
	private String content;
	private String creation_time;
	private String headimage;
	private String hot;
	private String id;
	private int isTop;
	private String latitude;
	private String longitude;
	private String nickname;
	private String share_count;
	private String title;
	private String total_count;
	private String total_reply_count;

	private int type_id;
	private String type_name;
	private int userid;

	private int recommend;

	private String level_pic;
	
	private List<String> images;
	private List<String> true_images;
	
	/**
	 * Gson fills this from a nested array of objects, each parsed as a ForumAdminEntity.
	 */
	private List<ForumAdminEntity> adminlist;
	/** "2" marks an ad row, which opens article as a web page. */
	private String ad_type;
	/** A link the row opens instead of the post's detail; empty for a plain post. */
	private String article;

	public String getAd_type() {
		return ad_type;
	}

	public String getArticle() {
		return article;
	}


	public String getAddress() {
		return address;
	}

	public List<ForumAdminEntity> getAdminlist() {
		return adminlist;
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

	public String getId() {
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

	public String getLevel_pic() {
		return level_pic;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRecommend() {
		return recommend;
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
	 * Returns a List<ForumBean>, not a ForumBean, whatever T the caller names, so the result must
	 * be assigned to a list; the unchecked cast at the end is why the warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		List<ForumBean> list;
		// The equals checks match only when t is a String: "[]" or "" short-circuits to an empty
		// list without Gson, while any other object goes on in its toString form.
		if (t == null || t.equals("[]") || t.equals("")) {
			list = new ArrayList<ForumBean>();
		} else {
			
			String str = t.toString();
			// Only text starting exactly with "[{" is parsed. For example, "[{\"id\":\"7\"}]"
			// gives one bean with id "7", while " [{...}]" with a leading space, or a single
			// "{...}" object, gives an empty list.
			if (str.startsWith("[{")){
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the List<ForumBean> element type at run time,
			// so Gson builds ForumBean objects instead of generic maps.
			TypeToken<List<ForumBean>> types = new TypeToken<List<ForumBean>>() {
			};
			// Malformed JSON after the "[{" prefix makes Gson throw, and nothing here catches it.
			list = gson.fromJson(str, types.getType());
			}else {
				list=new ArrayList<ForumBean>();
			}
		}
		return (T) list;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdminlist(List<ForumAdminEntity> adminlist) {
		this.adminlist = adminlist;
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

	public void setId(String id) {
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

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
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
