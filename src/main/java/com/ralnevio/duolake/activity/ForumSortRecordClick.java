/*
 * Title-bar action that opens the moderator record page for the current forum sort in
 * WebViewActivity.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

class ForumSortRecordClick implements TitleBarActionListener {
	final ForumSortActivity activity;

	ForumSortRecordClick(ForumSortActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTitleBarClick(View v, Object... params) {
		// The forum sort id is added to the end of the address as the typeid parameter.
		String uri = "http://www.forum.example/wweb_8/moderator_record.php?accid=92&typeid=" + activity.forumSort.getId();
		Intent intent = new Intent(activity.mActivity,WebViewActivity.class);
		// WebViewActivity reads the page title from "name" and the address from "uri_key".
		intent.putExtra("name", activity.getString(R.string.title_webview_forum_record_manage));
		intent.putExtra("uri_key", uri);
		activity.startActivity(intent);
	}
}
