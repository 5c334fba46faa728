package com.ralnevio.duolake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.duolake.R;

/**
 * 收到刷新广播时切换到第一个标签的广播接收器
 */
class ForumSortRefreshReceiver extends BroadcastReceiver {
	final ForumSortActivity activity;
	
	ForumSortRefreshReceiver(ForumSortActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.forumsortfragment.refresh".equals(action)){
			// Checking the left tab fires the tab listener, which shows the newest fragment.
			// cleared first, so that the left tab fires even when it is already checked
			activity.forum_sort_radiogroup.clearCheck();
			activity.forum_sort_radiogroup.check(R.id.forum_sort_rb_left);
		}
	}
}
