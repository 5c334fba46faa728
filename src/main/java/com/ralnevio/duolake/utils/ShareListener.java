/*
 * Share dialog callback that, on success, reports the share of one item for one user to the
 * server, and shows a toast on error or cancel.
 */
package com.ralnevio.duolake.utils;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.CommonRequestHelper;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
	
	final BaseActivity activity;
	final String userId;
	final int itemType;
	final String itemId;
	final ShareHelper shareHelper;
	ShareListener(ShareHelper shareHelper, BaseActivity activity, String userId, int itemType,
			String itemId) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.userId = userId;
		this.itemType = itemType;
		this.itemId = itemId;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// Saves to WeChat favorites are not reported; any other platform triggers
		// CommonRequestHelper.share, whose reply goes to the helper's ShareResultHandler.
		if (!platform.getName().equals("WechatFavorite"))
			CommonRequestHelper.share(this.activity, this.userId,
					this.itemType, this.itemId, this.shareHelper.handler);
	}

	@Override
	public void onError(Platform platform, int action,
			Throwable throwable) {
		// Toasts a fixed failure message; the platform and throwable are not used.
		Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ViewInject.toast(this.activity, "取消分享！");
	}
}
