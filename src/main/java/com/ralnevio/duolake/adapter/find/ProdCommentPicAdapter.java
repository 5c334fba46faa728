/*
 * Shows a comment's pictures in a grid, one square ImageView of cellWidth pixels for each
 * thumbnail address. The views are built in code, and getItem hands out the full-size address
 * wherever one exists at that position.
 */
package com.ralnevio.duolake.adapter.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.manager.ImageLoader;

/**
 * The pictures of a comment as square thumbnails of the given width.
 */
public class ProdCommentPicAdapter extends BaseAdapter {

    private final Context context;
    private final String[] thumbnails;
    private final String[] pictures;
    private final int cellWidth;
    private final ImageLoader imageLoader = new ImageLoader();

    public ProdCommentPicAdapter(Context context, String[] thumbnails, String[] pictures, int cellWidth) {
        this.context = context;
        // A null thumbnail array becomes an empty one, so the grid shows no cells instead of
        // failing in getCount.
        this.thumbnails = thumbnails == null ? new String[0] : thumbnails;
        this.pictures = pictures;
        this.cellWidth = cellWidth;
    }

    @Override
    public int getCount() {
        return thumbnails.length;
    }

    @Override
    public Object getItem(int position) {
        // Falls back to the thumbnail when pictures is null or shorter. For example, with 3
        // thumbnails and 2 pictures, position 2 returns thumbnails[2].
        return pictures != null && position < pictures.length ? pictures[position] : thumbnails[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // Size and scale type are set only on new views. A recycled view already has them, so
            // only its image is replaced.
            image.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageLoader.display(image, thumbnails[position], R.drawable.cs_pub_default_pic);
        return image;
    }
}
