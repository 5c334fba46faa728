/*
 * Handles taps on the admin controls of a forum list row: pin or unpin, delete, and recommend.
 * Each tap must first pass a login check and a null check on the stored login; when there is no
 * login, LoginActivity opens. After that, a confirm dialog appears whose callback sends the
 * request. The message text depends on the post's current state, and the callbacks read the same
 * forum and adapter from this listener.
 */
package com.ralnevio.duolake.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.HtmlTextUtils;

class ForumItemClickListener implements View.OnClickListener {

		/**
		 * Not final, so the listener can point at another post; the callbacks read it only when
		 * confirmed.
		 */
		ForumBean forum;

		final ForumListAdapter adapter;

		public ForumItemClickListener(ForumListAdapter adapter,ForumBean forum) {
			super();
			this.adapter = adapter;
			this.forum = forum;
		}

		@Override
		public void onClick(View view) {
			if (!HtmlTextUtils.checkLogin(adapter.context)) {
				return;
			}
			LoginBean login = BaseApplication.getInstance().getLoginBean();
			// A passed login check can still leave no login bean, so the login screen opens
			// instead of going on.
			if(login == null) {
			    Intent intent = new Intent(adapter.context, LoginActivity.class);
			    adapter.context.startActivity(intent);
			    return;
			}
			switch (view.getId()) {
			case R.id.forum_list_item_add_digest:
				// isTop 0 asks to pin and any other value asks to cancel the pin; ForumTopCallback
				// picks its request from the same value.
				String msg = forum.getIsTop()==0?adapter.context
						.getString(R.string.dialog_content_forum_top):
							adapter.context.getString(R.string.dialog_content_forum_cancel_top);
								DialogHelper.showPlainMessageDialog(
										adapter.context, msg, new ForumTopCallback(this,login));
				break;
			case R.id.forum_list_item_delete:
				DialogHelper.deleteMyForumDialog(adapter.context,new ForumDeleteCallback(this,login));
				break;
			case R.id.forum_list_item_recommend:
			    String recommendMsg = forum.getRecommend() == 0 ? adapter.context.getString(R.string.dialog_content_forum_recommend) : adapter.context.getString(R.string.dialog_content_forum_cancel_recommend);
			    DialogHelper.showPlainMessageDialog(adapter.context, recommendMsg, new ForumRecommendCallback(this,login));
			    break;
			// Any other view id does nothing.
			default:
				break;
			}
		}
	}
