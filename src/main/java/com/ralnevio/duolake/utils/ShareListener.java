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
	final String itemId;
	final int itemType;
	final String extra;
	final ShareHelper shareHelper;
	ShareListener(ShareHelper shareHelper, BaseActivity activity, String itemId, int itemType,
			String extra) {
		this.shareHelper = shareHelper;
		this.activity = activity;
		this.itemId = itemId;
		this.itemType = itemType;
		this.extra = extra;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		if (!platform.getName().equals("WechatFavorite"))
			CommonRequestHelper.share(this.activity, this.itemId,
					this.itemType, this.extra, this.shareHelper.handler);
	}

	@Override
	public void onError(Platform platform, int action,
			Throwable throwable) {
		Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ViewInject.toast(this.activity, "取消分享！");
	}
}
