/*
 * Feeds the image list of the product graphic-details page to a list view, one full-width image
 * per row. Each row's height is scaled from the image's own width and height, which keeps its
 * aspect ratio, and the activity's image loader fetches the image at that size. Rows are recycled
 * through a ProdGraphicViewHolder stored as the view's tag.
 */
package com.ralnevio.duolake.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.duolake.R;

class ProdGraphicAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    final ProdGraphicDetailsActivity activity;

    public ProdGraphicAdapter(ProdGraphicDetailsActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity.mContext);
    }

    @Override
    public int getCount() {
        // This reads activity.mImageDescList on every call, so the list must be non-null before
        // the adapter is used.
        return activity.mImageDescList.size() ;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProdGraphicViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.csl_prods_comment_picture, parent, false);
            viewHolder = new ProdGraphicViewHolder(this) ;
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.prod_comment_img) ;
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(viewHolder);
            Log.d("test", "view=" + viewHolder.imageView.toString());
        } else {
            viewHolder = (ProdGraphicViewHolder) convertView.getTag();
        }

        int screenWidth = activity.mAppcation.screenWidth ;
        float imageWidth = Float.valueOf(activity.mImageDescList.get(position).getWidth());
        // Example: a screen width of 1080 and an image of 750 by 500 give h = 1080 * 500 / 750 =
        // 720.
        int h = (int) ((screenWidth * Float.valueOf(activity.mImageDescList.get(position).getHeight())) / imageWidth) ;

        viewHolder.imageView.getLayoutParams().width = screenWidth;
        viewHolder.imageView.getLayoutParams().height = h;
        activity.mImageLoader.display(viewHolder.imageView, activity.mImageDescList.get(position).getImage(), screenWidth, h);

        return convertView;
    }
}
