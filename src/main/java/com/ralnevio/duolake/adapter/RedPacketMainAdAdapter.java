/*
 * Pages through planned red-packet entries. Each page gets a new RedPacketAdFragment built with
 * the hosting activity, with its entry stored as a serialized argument under the key planned.
 */
package com.ralnevio.duolake.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnevio.duolake.activity.RedPacketMainActivity;
import com.ralnevio.duolake.activity.fragment.RedPacketAdFragment;
import com.ralnevio.duolake.data.red.RedPlannedEntity;

import java.util.List;

public class RedPacketMainAdAdapter extends FragmentStatePagerAdapter {

	private List<RedPlannedEntity> mPlannedList;
	private RedPacketMainActivity mActivity;


	public RedPacketMainAdAdapter(FragmentManager fm,List<RedPlannedEntity> plannedList,RedPacketMainActivity mActivity) {
		super(fm);
		mPlannedList = plannedList;
		this.mActivity = mActivity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new RedPacketAdFragment(mActivity);
		Bundle bundle = new Bundle();
		bundle.putSerializable("planned", mPlannedList.get(position));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		// The count follows the list passed in, so changes to it show after notifyDataSetChanged.
		return mPlannedList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager drops
		// its fragments and builds them again from the current list.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
