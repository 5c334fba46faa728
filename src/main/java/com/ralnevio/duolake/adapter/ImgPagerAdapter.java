/*
 * Pages through selected images, making a new ImgShowFragment for each page. Each fragment
 * receives its SelpicImageItem, with the page position set, as a serialized argument.
 * FragmentStatePagerAdapter decides when fragments are created, saved and destroyed; the remaining
 * overrides only call the superclass.
 */
package com.ralnevio.duolake.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.duolake.activity.fragment.ImgShowFragment;
import com.ralnevio.duolake.data.forum.SelpicImageItem;

import java.util.List;

/**
 * 图片显示适配器
 */
public class ImgPagerAdapter extends FragmentStatePagerAdapter {

	private List<SelpicImageItem> items;// 数据

	public ImgPagerAdapter(FragmentManager fm, List<SelpicImageItem> items) {
		super(fm);
		this.items = items;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ImgShowFragment();

		Bundle bundle = new Bundle();
		SelpicImageItem imageitem = items.get(position);
		// The position is written into the list's own item before serializing, so that item
		// carries its page index from then on.
		imageitem.position = position;
		// The fragment reads the item under the key imgurl.
		bundle.putSerializable("imgurl", imageitem);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return super.isViewFromObject(view, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * Returns the same list the pager reads from.
	 */
	public List<SelpicImageItem> getItems() {
		return items;
	}

}
