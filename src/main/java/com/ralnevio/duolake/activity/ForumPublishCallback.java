package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.utils.FileUploadTask;

class ForumPublishCallback extends FileUploadTask {
	final ForumPublishPostActivity activity;
	final int forumId;

	ForumPublishCallback(ForumPublishPostActivity activity, int forumId){
		this.activity = activity;
		this.forumId = forumId;
	}

	@Override
	public void onProgress(Integer progress) {
	}

	@Override
	public void onResult(String result) {
		// Counts the successful uploads only, so uploadedCount reaches uploadCount only when every
		// picture is uploaded, and the post is published then.
		if ("1".equals(result)) {
			activity.uploadedCount++;
			if (activity.uploadedCount >= activity.uploadCount) {
				activity.setPublishData(forumId, Integer.valueOf(activity.loginBean.id));
			}
		} else {
			activity.cancelProgressDialog();
			ViewInject
					.toast(activity.getString(R.string.exception_toast_pulish_send_fail));
		}
	}

}
