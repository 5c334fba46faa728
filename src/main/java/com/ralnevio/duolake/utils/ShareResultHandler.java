package com.ralnevio.duolake.utils;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.duolake.config.AppConfig2;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.NetStatus;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultHandler extends Handler
{
	final ShareHelper shareHelper;

	ShareResultHandler(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			NetStatus localNetStatus = (NetStatus) paramMessage.obj;
			if ("500".equals(localNetStatus.info)){
				JSONObject localObject = null;
				try {
					localObject = new JSONObject(localNetStatus.json);
					localObject = new JSONObject(localObject
							.optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				int i = localObject.optInt("add_jifen");
				int j = localObject.optInt("add_empiric");

				StringBuilder localStringBuilder = new StringBuilder();
				localStringBuilder.append("分享成功");

				if (i > 0)
					localStringBuilder.append(",获得").append(i)
							.append(AppConfig2.POINT_UNIT);
				if (j > 0)
					localStringBuilder.append(",获得").append(j).append("经验");

				ViewInject.toast(localStringBuilder.toString());
			} else {
				ViewInject.toast(localNetStatus.object.toString());
			}
		}
	}
}
