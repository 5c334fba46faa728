/*
 * Builds the portal page URLs the app opens for its content, each formatted from a fixed template
 * with accid 92 and the item ids. When a logged-in user id is given, an scode parameter computed
 * by HtmlTextUtils.getScode from that id is appended; an empty or null user id leaves it off.
 */
package com.ralnevio.duolake.utils;

import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;

public class UrlBuilder {

	private static final String BASE_URL = "http://www.app-portal.example";
	private static final String ACCID = "92";
	/**
	 * The %s slots are filled by String.format; a null id is written as the text null.
	 */
	private static final String MYMONEY_JOIN = BASE_URL
			+ "/wweb_8/myluck_moneys.php?accid=" + ACCID + "&uid=%s";
	/**
	 * Uses positional slots: product id goes to pid and term id to tid, so
	 * getProductDetailUrl("5", "7", "") gives .../1yuan_products_detail.php?accid=92&pid=5&tid=7.
	 */
	private static final String PRODUCTS_DETAIL = BASE_URL
			+ "/wweb_8/1yuan_products_detail.php?accid=" + ACCID
			+ "&pid=%1$s&tid=%2$s";
	private static final String PRODUCTS_COMMENT = BASE_URL
			+ "/wweb_8/1yuan_products_comment.php?accid=" + ACCID
			+ "&id=%s";
	private static final String RESULT = BASE_URL
			+ "/wweb_8/luck_moneys_detail.php?accid=" + ACCID + "&id=%s";
	private static final String PRODUCT = BASE_URL
			+ "/wweb_8/product.php?accid=" + ACCID + "&id=%s";
	private static final String NEWS = BASE_URL + "/wweb_8/news.php?accid="
			+ ACCID + "&id=%s";
	private static final String HOUSE = BASE_URL + "/wweb_8/house.php?accid="
			+ ACCID + "&id=%s";
	private static final String SHARE = BASE_URL + "/wweb_8/share.php?accid="
			+ ACCID + "&id=%s";
	private static final String SHOP = BASE_URL + "/wweb_8/shop.php?accid="
			+ ACCID + "&id=%s";
	private static final String OUT_SHOP = BASE_URL
			+ "/wweb_8/outshop.php?accid=" + ACCID + "&id=%s";
	private static final String YELLOW = BASE_URL + "/wweb_8/yellow.php?accid="
			+ ACCID + "&id=%s";

	/**
	 * Unlike the other builders, an empty user id yields an empty string instead of a URL without
	 * scode.
	 */
	public static String getMyLuckMoneysUrl(String userId) {
		if (StringUtils.isEmpty(userId)) {
			return "";
		}
		return String.format(MYMONEY_JOIN, userId) + "&scode="
				+ HtmlTextUtils.getScode(userId);
	}
	
	/**
	 * Appends scode for the login bean's id to an existing URL, which must already hold a query
	 * string since the parameter is joined with &; a null bean or empty id returns the URL
	 * unchanged.
	 */
	public static String appendScode(String url, LoginBean loginBean) {
		if (loginBean == null || StringUtils.isEmpty(loginBean.id)) {
			return url;
		} else {
			return url + "&scode=" + HtmlTextUtils.getScode(loginBean.id);
		}
	}

	/**
	 * Gives the same result as appendScode for every input.
	 */
	public static String appendScodeIfLoggedIn(String url, LoginBean loginBean) {
		if (loginBean == null || StringUtils.isEmpty(loginBean.id)) {
			return url;
		} else {
			return url + "&scode=" + HtmlTextUtils.getScode(loginBean.id);
		}
	}

	/**
	 * Each get...Url method from here on follows one pattern: format the template with the ids,
	 * then add &scode=... only when loginId is non-empty.
	 */
	public static String getYellowUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(YELLOW, id);
		}
		return String.format(YELLOW, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	/**
	 * Example: with loginId "u1" the result is the template URL followed by &scode= and
	 * getScode("u1").
	 */
	public static String getProductDetailUrl(String productId, String termId,
			String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(PRODUCTS_DETAIL, productId, termId);
		}
		return String.format(PRODUCTS_DETAIL, productId, termId) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

    public static String getProductCommentUrl(String productId, String loginId) {
        if (StringUtils.isEmpty(loginId)) {
            return String.format(PRODUCTS_COMMENT, productId);
        }
        return String.format(PRODUCTS_COMMENT, productId) + "&scode="
                + HtmlTextUtils.getScode(loginId);
    }

	/**
	 * The RESULT template is the luck-money detail page, keyed by id.
	 */
	public static String getLuckMoneysDetailUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(RESULT, id);
		}
		return String.format(RESULT, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	public static String getProductUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(PRODUCT, id);
		}
		return String.format(PRODUCT, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	public static String getNewsUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(NEWS, id);
		}
		return String.format(NEWS, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	public static String getHouseUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(HOUSE, id);
		}
		return String.format(HOUSE, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	public static String getShareUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(SHARE, id);
		}
		return String.format(SHARE, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	public static String getShopUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(SHOP, id);
		}
		return String.format(SHOP, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

	public static String getOutShopUrl(String id, String loginId) {
		if (StringUtils.isEmpty(loginId)) {
			return String.format(OUT_SHOP, id);
		}
		return String.format(OUT_SHOP, id) + "&scode="
				+ HtmlTextUtils.getScode(loginId);
	}

}
