/*
 * Feeds the image grid of the post-publishing screen from a list of local image paths. A path
 * equal to ForumPublishPostActivity.FOOT_IMG marks the add-picture tile, which shows a fixed
 * drawable and its caption; every other path is loaded by ImageLoader. The path list is shared
 * with the caller through getPaths, so adding or removing paths there changes the grid after the
 * next notifyDataSetChanged.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.ForumPublishPostActivity;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> paths;
    private BitmapSize itemSize;

    private ImageLoader imageManager = new ImageLoader();

    public ForumPublishGridAdapter(Context context, List<String> paths, BitmapSize itemSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.itemSize = itemSize;
        this.paths = paths;
        // A null list becomes an empty one, so getPaths never returns null and callers can add to
        // it.
        if (this.paths == null) {
            this.paths = new ArrayList<String>();
        }
    }

    public List<String> getPaths() {
        // Returns the live list, not a copy.
        return paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths == null ? null : paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.csl_forum_publish_gridview_item, null);
        }
        ImageView imageView = (ImageView) ViewFinder.find(convertView, R.id.forum_grid_item_img);
        // Each bind forces the image to the configured size; with no size, the size from the
        // layout file is kept.
        if (itemSize != null) {
            imageView.getLayoutParams().width = itemSize.getWidth();
            imageView.getLayoutParams().height = itemSize.getHeight();
        }
        String path = paths.get(position);// 当前图片本地路劲
        // The caption shows only on the add-picture tile and is hidden on every other tile, which
        // also clears it on recycled views.
        ViewFinder.find(convertView, R.id.forum_grid_item_word).setVisibility(path.equals(ForumPublishPostActivity.FOOT_IMG) ? View.VISIBLE : View.GONE);
        if (path.equals(ForumPublishPostActivity.FOOT_IMG)) {// 底部图片
            imageView.setImageResource(R.drawable.cs_forum_publish_post_addpic);
        } else {
            imageManager.display(imageView, path);
        }
        return convertView;
    }

}
