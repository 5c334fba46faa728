package com.ralnevio.duolake.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlChecker {

	public static boolean isHttpUrl(String url) {
		Pattern patternHttp = Pattern.compile("http://");
		Pattern patternHttps = Pattern.compile("https://");
		Matcher mHttp = patternHttp.matcher(url);
		Matcher mHttps = patternHttps.matcher(url);
		if (mHttp.lookingAt() || mHttps.lookingAt()) {
			return true;
		}
		return false;
	}

}
