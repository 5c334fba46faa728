/*
 * Builds and shows the OnekeyShare dialog for a content item, then hands the result to a listener
 * that reports successful shares to the server. One lazily created instance owns the
 * ShareResultHandler that both listeners pass to CommonRequestHelper.share, so every share reply
 * is shown through that handler. The two show methods differ only in where the image comes from
 * and which listener class they attach.
 */
package com.ralnevio.duolake.utils;

import android.os.Handler;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseApplication;

import java.util.List;

public class ShareHelper {
	
	/**
	 * Built together with the instance, so the first getInstance call must come from a thread that
	 * has a Looper.
	 */
	Handler handler = new ShareResultHandler(this);
	
	private static ShareHelper instance;
	
	public static synchronized ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}
	
	public void showShareDialog(BaseActivity activity, final String title,
			final String content, final String iconUrl, final int itemType,
			final String userId, final String itemId, final String shareUrl) {
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		oks.setText(content);
		oks.setUrl(shareUrl);
		oks.setComment("我是测试评论文本");
		oks.setSite(activity.getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");

		// With no icon URL the app logo from the cached home result is used, so that bean and its
		// about part must already be loaded.
		if (iconUrl != null && iconUrl.length() > 0) {
			oks.setImageUrl(iconUrl);
		} else {
			oks.setImageUrl(BaseApplication.getInstance().getHomeResultBean().getAbout()
					.getLogoImageUrl());
		}
		oks.setCallback(new ShareListenerAlt(this, activity, userId, itemType, itemId));
		oks.show(activity);
	}

	public void showShareDialogWithImages(BaseActivity activity,
			final String title, final String content, final List<String> imgs,
			final int itemType, final String userId, final String itemId,
			final String shareUrl) {
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		oks.setText(content);
		oks.setUrl(shareUrl);
		oks.setComment("我是测试评论文本");
		oks.setSite(activity.getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		// Only the first image of the list is shared.
		if (imgs != null && imgs.size() > 0) {
			oks.setImageUrl(imgs.get(0));
		} else {
			oks.setImageUrl(BaseApplication.getInstance().getHomeResultBean().getAbout()
					.getLogoImageUrl());
		}
		oks.setCallback(new ShareListener(this, activity, userId, itemType, itemId));
		oks.show(activity);
	}	
	
}
