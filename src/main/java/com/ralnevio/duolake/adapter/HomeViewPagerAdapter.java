/*
 * Pages through a fixed list of views, adding and removing the list's views directly and using
 * each view as its own page key.
 */
package com.ralnevio.duolake.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

	List<View> viewLists;

	public HomeViewPagerAdapter(List<View> views) {
		this.viewLists = views;
	}

	@Override
	public int getCount() {// 返回当前滑动页面数量
		// At most 8 pages are shown; with 11 views, only the first 8 are reachable.
		return viewLists.size() > 8 ? 8 : viewLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewLists.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = viewLists.get(position);
		// A null entry is not added to the pager and is returned as the page key.
		if (v != null) {
			((ViewPager) container).addView(v);
		}
		return v;

	}
}
