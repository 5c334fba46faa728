/*
 * Confirm callback for deleting one comment: it shows a progress dialog and then, if the user is
 * logged in, sends either the moderator delete or the author's delete.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;

class ForumDetailDeleteConfirm implements ConfirmCallback {
	final ForumDetailActivity activity;
	final boolean asModerator;
	final int position;
	ForumDetailDeleteConfirm(ForumDetailActivity activity, boolean asModerator, int position){
		this.activity = activity;
		this.asModerator = asModerator;
		this.position = position;
	}
	@Override
	public void onConfirm() {
		activity.showProgressDialog(activity.getString(R.string.progress_public_delete));
		// The progress dialog is shown before this check and is not cancelled here when the user
		// is not logged in.
		if(activity.isLogined()){
			// asModerator selects the moderator delete over the author's own delete; both pass the
			// comment id and 2.
			if(asModerator){
				// The argument order differs between the two calls: here the comment id comes
				// before the user id, in deleteMyForum the user id comes first.
				ForumRequestHelper.forumAdminDelete(activity, activity.mCommentList.get(position).getId(), activity.mLoginBean.id,2);
			}else{
				ForumRequestHelper.deleteMyForum(activity, activity.mLoginBean.id, activity.mCommentList.get(position).getId(),2);
			}
		}
	}
}
