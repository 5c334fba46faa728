/*
 * Binds a list of post comments to rows, each showing the author's picture, formatted nickname,
 * time and text. The list is held by reference and replaced as a whole through setData. getView
 * inflates a row only when no recycled row is given, and fills it anew on each call.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.find.CommentEntity;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.List;

/**
 * The comments of a post: the author's picture and name, the time and the text.
 */
public class ForumCommentAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader = new ImageLoader();
    /**
     * May be null, in which case getCount reports 0 and no row is asked for.
     */
    private List<CommentEntity> comments;

    public ForumCommentAdapter(Context context, List<CommentEntity> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setData(List<CommentEntity> comments) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // the next refresh.
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for its layout params but not attached, because the list
            // attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.csl_forum_comment_item, parent, false);
        }
        CommentEntity comment = comments.get(position);
        // Every field is set on each call, since a recycled row still shows the comment it was
        // last used for.
        imageLoader.display((ImageView) ViewFinder.find(convertView, R.id.forum_comment_item_headimg), comment.getHeadimage());
        ((TextView) ViewFinder.find(convertView, R.id.forum_comment_item_name)).setText(NickNameFormatter.format(comment.getNickname()));
        ((TextView) ViewFinder.find(convertView, R.id.forum_comment_item_time)).setText(comment.getTime());
        ((TextView) ViewFinder.find(convertView, R.id.forum_comment_item_content)).setText(comment.getContent());
        return convertView;
    }
}
