/*
 * Tab listener for the forum sort screen that shows the newest, hottest or elite fragment for the
 * tab that is checked.
 */
package com.ralnevio.duolake.activity;

import android.widget.RadioGroup;

import com.ralnevio.duolake.R;

class ForumSortTabChange implements RadioGroup.OnCheckedChangeListener {
	final ForumSortActivity activity;
	
	ForumSortTabChange(ForumSortActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		switch (id) {
		case R.id.forum_sort_rb_left:// 最新
			// Each switch starts a new FragmentTransaction, which is passed to switchFragment.
			activity.switchFragment(activity.mNewestFragment, activity.getSupportFragmentManager().beginTransaction());
			break;
		case R.id.forum_sort_rb_middle:// 最热
			activity.switchFragment(activity.mHotestFragment, activity.getSupportFragmentManager().beginTransaction());
			break;
		case R.id.forum_sort_rb_right:// 精华
			activity.switchFragment(activity.mElitestFragment, activity.getSupportFragmentManager().beginTransaction());
			break;
		// The -1 id sent when RadioGroup.clearCheck runs lands here and is ignored, so clearing
		// the tabs changes no fragment.
		default:
			break;
		}
	}
}
