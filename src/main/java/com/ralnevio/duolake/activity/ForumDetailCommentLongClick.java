/*
 * Long-press handler for forum comments that decides whether the current user may delete a
 * comment, and in what role.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.AdapterView;

class ForumDetailCommentLongClick implements AdapterView.OnItemLongClickListener {
	final ForumDetailActivity activity;

	ForumDetailCommentLongClick(ForumDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The logged-in user is read fresh from preferences on each long press, and the position
		// is stored for the delete step.
		activity.mLoginBean = activity.mUserPreference.getObject("APP_USER_KEY");
		activity.delPosition = position;
		// The moderator check comes first, so a moderator of this forum's type deletes as
		// moderator even when the comment is their own.
		if(activity.mLoginBean != null && activity.mLoginBean.moderator_status == 1 && activity.mLoginBean.bbs_type_id == activity.forumDetail.getType_id()){
			activity.showDelDialog(position,true);
		}else if(activity.mLoginBean != null && activity.mLoginBean.id.equals(activity.mCommentList.get(position).getUserid())){
			activity.showDelDialog(position,false);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
