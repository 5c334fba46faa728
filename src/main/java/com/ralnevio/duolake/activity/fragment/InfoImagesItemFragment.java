/*
 * Shows one image that fills its container. onCreate reads the URL from the fragment arguments
 * under INFO_IMAGES_KEY, and onCreateView builds a full-size, center-cropped ImageView and hands
 * it with that URL to ImageLoader.
 */
package com.ralnevio.duolake.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.duolake.core.manager.ImageLoader;

public class InfoImagesItemFragment extends Fragment {
    public static final String INFO_IMAGES_KEY = "image_value";
    /**
     * Saved in onAttach and used as the context in onCreateView, which runs after attach.
     */
    private Activity mActivity;
    private ImageLoader mImageLoader = new ImageLoader();
    /**
     * Stays empty when the fragment has no arguments.
     */
    private String imageUrl = "";
    
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // Bundle.getString returns null when the key is missing, so imageUrl can become null
            // here.
            imageUrl = args.getString(InfoImagesItemFragment.INFO_IMAGES_KEY);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ImageView listItem = new ImageView(mActivity);
        // MATCH_PARENT in both directions makes the image fill whatever container holds this
        // fragment.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listItem.setLayoutParams(imageParams);
        listItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageLoader.display(listItem, imageUrl);
        return listItem;
    }
    
    
}
