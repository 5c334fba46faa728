/*
 * Share callback attached by showShareDialog; it behaves like ShareListener, reporting a completed
 * share of the item to the server and toasting on cancel or error.
 */
package com.ralnevio.duolake.utils;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.CommonRequestHelper;

import java.util.HashMap;

class ShareListenerAlt implements PlatformActionListener {
	final BaseActivity activity;
	final String userId;
	final int itemType;
	final String itemId;
	final ShareHelper shareHelper;

	ShareListenerAlt(ShareHelper shareHelper, BaseActivity activity, String userId,
			int itemType, String itemId) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.userId = userId;
		this.itemType = itemType;
		this.itemId = itemId;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// Every platform except WechatFavorite triggers the server report, whose reply is handled
		// by the helper's ShareResultHandler.
		if (!platform.getName().equals("WechatFavorite"))
			CommonRequestHelper.share(activity, userId, itemType, itemId,
					shareHelper.handler);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancel shows a toast through ViewInject, while error uses a plain Toast.
		ViewInject.toast(activity, "取消分享！");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
