/*
 * Shows a post's pictures as cells of a grid, each cell an ImageView sized by itemSize. setData
 * and setImages both replace the list and refresh the grid. getView makes an ImageView only when
 * no recycled one is given, then loads the picture into it, passing a default picture.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.core.manager.ImageLoader;

import java.util.List;

/**
 * The pictures of a post in a grid, each cell at the given size. wholePicture shows each picture
 * whole (a post's detail) rather than cropped to the cell (a list row).
 */
public class ForumServiceAdapter extends BaseAdapter {

    private final Context context;
    private final boolean wholePicture;
    private final BitmapSize itemSize;
    private final ImageLoader imageLoader = new ImageLoader();
    /**
     * May be null, in which case getCount reports 0.
     */
    private List<String> images;
    /** The full-size pictures matching images, as a list row receives them. */
    private List<String> trueImages;

    public ForumServiceAdapter(Context context, List<String> images, boolean wholePicture, BitmapSize itemSize) {
        this.context = context;
        this.images = images;
        this.wholePicture = wholePicture;
        this.itemSize = itemSize;
    }

    public void setData(List<String> images) {
        setImages(images);
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setTrueImages(List<String> trueImages) {
        // Unlike setImages, this does not refresh the grid.
        this.trueImages = trueImages;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            // Uses AbsListView.LayoutParams because the cell sits in an AbsListView. Size and
            // scale type are set only when the view is made: both are fixed for this adapter, and
            // a recycled cell keeps them.
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize.getWidth(), itemSize.getHeight()));
            view.setScaleType(wholePicture ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
        // The URL at this position is loaded into the view, replacing whatever a recycled cell
        // showed before.
        imageLoader.display(view, images.get(position), R.drawable.cs_pub_default_pic);
        return view;
    }
}
