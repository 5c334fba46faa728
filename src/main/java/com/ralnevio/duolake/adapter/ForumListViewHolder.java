/*
 * Holds references to the child views of one forum list row, each found once by id from the
 * inflated row view. It also keeps a ForumServiceAdapter created for the row's service grid with
 * the given icon size. The fields are package-private so code in this package can fill them
 * directly when binding a post.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.view.IGridView;

/** ViewHolder for forum list */
class ForumListViewHolder {
    ImageView levelImg;
    TextView  from        ;
    ImageView headImg    ;
    TextView  author    ;
    TextView  publishTime    ;
    TextView  title    ;
    ImageView recommendImg        ;
    TextView  content     ;
    IGridView serviceGrid ;
    TextView  scanCount;
    TextView  commentCount ;
    LinearLayout hostLayout ;
    View             dashLine;
    TextView         digestView;
    /**
     * One adapter per holder, created with a null list, a false flag and the icon size passed to
     * the constructor.
     */
    ForumServiceAdapter serviceAdapter;
    TextView recommendView;
    LinearLayout deleteView;

    public ForumListViewHolder(Context context, View view, BitmapSize iconSize) {
        // With a null view every field stays null, so callers must pass the inflated row.
        if (view != null) {
            title = (TextView) view.findViewById(R.id.forum_list_item_title);//标题
            content = (TextView) view.findViewById(R.id.forum_list_item_content);//内容简介
            author = (TextView) view.findViewById(R.id.forum_list_item_name);
            scanCount = (TextView) view.findViewById(R.id.forum_list_item_scan_count);
            commentCount = (TextView) view.findViewById(R.id.forum_list_item_comment_count);
            from = (TextView) view.findViewById(R.id.forum_list_item_from);
            publishTime = (TextView) view.findViewById(R.id.forum_list_item_publish_time);

            headImg = (ImageView) view.findViewById(R.id.forum_list_item_publish_headimg);//发布头像
            recommendImg = (ImageView) view.findViewById(R.id.forum_list_item_recommend_img);//推荐图标
            // This is the admin area that holds the pin, recommend and delete controls.
            hostLayout = (LinearLayout) view.findViewById(R.id.forum_list_item_host_ll);//管理员功能区域
            dashLine = view.findViewById(R.id.forum_list_item_dashline);//分割线
            digestView = (TextView) view.findViewById(R.id.forum_list_item_add_digest);//设置置顶点击区域
            recommendView = (TextView) view.findViewById(R.id.forum_list_item_recommend);
            // The delete area is cast to LinearLayout while the pin and recommend areas are
            // TextViews, so each cast must match the element type in the row layout.
            deleteView = (LinearLayout) view.findViewById(R.id.forum_list_item_delete);//设置删除点击区域
            serviceGrid = (IGridView) view.findViewById(R.id.forum_service_item_gridview);
            serviceAdapter = new ForumServiceAdapter(context, null, false,iconSize);
            levelImg = (ImageView) view.findViewById(R.id.forum_list_item_level_img);//个人等级图片
        }
    }
}
