/*
 * Fills the page with one image view, scaled to fit, that shows the picture named by the
 * SelpicImageItem argument.
 */
package com.ralnevio.duolake.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.forum.SelpicImageItem;

/**
 * One page of the picture pager: the picture of the "imgurl" argument, whole.
 */
public class ImgShowFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the picture to fit the page and keeps its aspect ratio, so none of it
        // is cropped.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The "imgurl" argument must hold a SelpicImageItem, or the cast or the call on item
        // fails.
        SelpicImageItem item = (SelpicImageItem) getArguments().getSerializable("imgurl");
        new ImageLoader().display(view, item.getImagePath());
        return view;
    }
}
