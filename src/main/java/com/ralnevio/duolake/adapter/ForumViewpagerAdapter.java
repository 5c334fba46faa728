/*
 * Pages through grid views held in a map keyed by page index. Creating a page adds the stored view
 * to the pager, and destroying it removes that view.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.duolake.view.IGridView;

import java.util.Map;

public class ForumViewpagerAdapter extends PagerAdapter {
	private Map<Integer, IGridView> map;

	
	public ForumViewpagerAdapter(Context context,Map<Integer, IGridView> map) {
		this.map = map;
	}
	@Override
	public int getCount() {
		// The page count is the map size, so keys must run from 0 without gaps for every page to
		// be found.
		return map==null?0:map.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(map.get(position));
		// Returns the view itself as the page key, which is why isViewFromObject compares by
		// identity.
		return map.get(position);
	}
}
