/*
 * Turns the server's reply to a share report into a toast, run on the handler's thread.
 */
package com.ralnevio.duolake.utils;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.duolake.config.AppConfig;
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
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 1 is handled, carrying a NetStatus as obj; other messages are ignored.
		case 1:
			NetStatus status = (NetStatus) msg.obj;
			// For info "500" the json body's msg field is itself parsed as JSON to read the
			// awarded points and experience.
			if ("500".equals(status.info)){
				JSONObject reply = null;
				try {
					reply = new JSONObject(status.json);
					reply = new JSONObject(reply
							.optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				int points = reply.optInt("add_jifen");
				int experience = reply.optInt("add_empiric");

				StringBuilder text = new StringBuilder();
				text.append("分享成功");

				// Only positive awards are added: points 5 and experience 0 give the success text
				// plus ",获得5" and the point unit.
				if (points > 0)
					text.append(",获得").append(points)
							.append(AppConfig.POINT_UNIT);
				if (experience > 0)
					text.append(",获得").append(experience).append("经验");

				ViewInject.toast(text.toString());
			} else {
				ViewInject.toast(status.object.toString());
			}
		}
	}
}
