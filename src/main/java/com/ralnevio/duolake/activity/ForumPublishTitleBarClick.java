/*
 * Title-bar action that checks and starts publishing a forum post, allowing only one publish at a
 * time through the activity's isToPublish flag.
 */
package com.ralnevio.duolake.activity;

import android.util.Log;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class ForumPublishTitleBarClick implements TitleBarActionListener {
	final ForumPublishPostActivity activity;

	ForumPublishTitleBarClick(ForumPublishPostActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {

		// When the user is not logged in, nothing happens here.
		if (activity.isLogined()) {
			if(activity.isToPublish){
				activity.closeKeyBoard();
				activity.title = activity.et_title.getText().toString();
				activity.content = activity.et_content.getText().toString();
				// The images are built before the checks, because the content rule below reads
				// activity.images.
				activity.createimgsItem();
				// An empty title stops publishing and shows a toast; isToPublish stays true, so
				// the user can fix the title and tap again.
				if(StringUtils.isEmpty(activity.title)){
					ViewInject.toast(activity.getString(R.string.toast_forum_publicpost_title_null));
					return;
				}
				// A post needs text or at least one picture: empty content with zero images is
				// rejected, but empty content with one image passes.
				if(StringUtils.isEmpty(activity.content) && activity.images.size() <= 0){
					Log.e("info", StringUtils.isEmpty(activity.content)+", "+activity.images.size());
					ViewInject.toast(activity.getString(R.string.toast_forum_publicpost_content_or_pic_null));
					return;
				}
				activity.publishForumPost();
				// The flag is cleared only after publishing starts, so a second tap shows the
				// "publishing" toast instead of sending again.
				activity.isToPublish = false;
			}else{
				ViewInject.toast(activity.getString(R.string.toast_house_publish_publishing));
			}

		}
	}
}
