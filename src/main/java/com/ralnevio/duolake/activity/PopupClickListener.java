package com.ralnevio.duolake.activity;

import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.helper.CommonRequestHelper;

/**
 * The comment popup of a post: the shaded area closes it, the submit word sends the comment.
 */
class PopupClickListener implements View.OnClickListener {
	final ForumDetailActivity activity;

	PopupClickListener(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forum_detail_comment_pop_dismisslayout:
			activity.dismissPopupWindow();
			break;
		case R.id.forum_detail_comment_submit:
			// Trimmed, so a comment of spaces alone counts as empty and is never sent.
			String content = activity.et_content.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				ViewInject.toast(activity.getString(R.string.toast_comment_content_null));
			} else if (activity.isLogined()) {
				// The progress dialog goes up before the request.
				activity.showProgressDialog();
				// type 4 as the comment list of the post reads them
				CommonRequestHelper.submitComment(activity, activity.forumId, 4, activity.mLoginBean.id, content);
			}
			break;
		default:
			break;
		}
	}
}
