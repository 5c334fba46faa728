package com.ralnevio.duolake.adapter.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralnevio.duolake.activity.fragment.InfoImagesItemFragment;

/**
 * Pages through a product's images, one full-size image a page.
 */
public class FindShopsDetailsAdapter extends FragmentStatePagerAdapter {

    private final String[] images;

    public FindShopsDetailsAdapter(FragmentManager fm, String[] images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        InfoImagesItemFragment fragment = new InfoImagesItemFragment();
        Bundle args = new Bundle();
        args.putString(InfoImagesItemFragment.INFO_IMAGES_KEY, images[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.length;
    }
}
