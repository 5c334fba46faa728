/*
 * Feeds a pager with one fragment per image address. Each page's fragment is built only when the
 * pager asks for it, and it receives its address through its arguments bundle.
 */
package com.ralnevio.duolake.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnevio.duolake.activity.fragment.InfoImagesItemFragment;

/**
 * Pages through a product's images, one InfoImagesItemFragment per image address.
 */
public class FindShopsDetailsAdapter extends FragmentStatePagerAdapter {

    private final String[] images;

    public FindShopsDetailsAdapter(FragmentManager fm, String[] images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // The address is passed as an argument rather than a field, so the framework keeps it when
        // it recreates the fragment from saved state.
        Bundle args = new Bundle();
        args.putString(InfoImagesItemFragment.INFO_IMAGES_KEY, images[position]);
        Fragment fragment = new InfoImagesItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // images must not be null, and its length fixes the page count.
        return images.length;
    }
}
