/*
 * Feeds a list of forum posts, where each row shows a post's text, author, level and avatar
 * images, view and comment counts, source, a friendly publish time, a recommend badge and a grid
 * of images. Each recycled row view carries a holder in its tag, so the row's subviews are found
 * once and then rebound on every getView call. Both constructors compute the square cell size of
 * the image grid once from the screen width. With admin actions on, rows also get digest,
 * recommend and delete buttons tied to the row's post, and refreshItem rebinds one visible row in
 * place when a post changes.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.utils.DateTextFormatter;
import com.ralnevio.duolake.utils.DateUtils;

import java.util.List;

public class ForumListAdapter extends BaseAdapter {

    Context context;
    /**
     * Only the admin constructor sets this; the plain constructor leaves it null.
     */
    Handler handler;

    private List<ForumBean> forums;

    /**
     * Stays false with the plain constructor, which keeps the admin buttons hidden.
     */
    private boolean showAdminActions;

    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Computed once in the constructor and handed to every row holder, so all rows share one cell
     * size.
     */
    private BitmapSize imageSize;

    /**
     * Plain variant: no admin buttons and no handler.
     */
    public ForumListAdapter(Context context, AbsListView lv_forums, List<ForumBean> forums) {
        this.context = context;
        this.forums = forums;

        computeItemSize();
    }

    public ForumListAdapter(Context context, AbsListView lv_forums, List<ForumBean> forums,
                            boolean showAdminActions, Handler handler) {
        this.context = context;
        this.forums = forums;
        this.showAdminActions = showAdminActions;
        this.handler = handler;

        computeItemSize();
    }

    // 三张图片一行，宽度扣除30dp边距后平分
    private void computeItemSize() {
        // For example, on a 1080 px wide screen where dp2px gives 90 px for 30 dp, each cell is
        // (1080 - 90) / 3 = 330 px square. Integer division drops any remainder.
        int imgWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(
                context, 30.0F)) / 3;
        imageSize = new BitmapSize(imgWidth, imgWidth);
    }

    private void bindAdminButtons(ForumListViewHolder holder, ForumBean forum) {
        // setLayerType exists only from API 11, so this check keeps older devices from calling it.
        // On newer devices the dashed line view is drawn in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            holder.dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Nothing in this adapter hides this layout again. Since showAdminActions is fixed at
        // construction, rows of a non-admin adapter never reach this line.
        holder.hostLayout.setVisibility(View.VISIBLE);

        // Each button gets a fresh listener that holds this adapter and this row's post, so a
        // recycled row acts on the post it now shows.
        holder.digestView.setOnClickListener(new ForumItemClickListener(this, forum));
        holder.recommendView.setOnClickListener(new ForumItemClickListener(this, forum));
        holder.deleteView.setOnClickListener(new ForumItemClickListener(this, forum));

        // An isTop of 0 offers to add the digest mark; any other value offers to cancel it.
        if (forum.getIsTop() == 0) {
            holder.digestView.setText(R.string.forum_list_item_add_digest_str);
        } else {
            holder.digestView.setText(R.string.forum_list_item_cancel_add_digest_str);
        }

        // A recommend value of 0 offers to recommend the post; any other value offers to cancel
        // the recommendation.
        if (forum.getRecommend() == 0) {
            holder.recommendView.setText(R.string.forum_list_item_recommend_str);
        } else {
            holder.recommendView.setText(R.string.forum_list_item_cancel_recommend_str);
        }
    }

    /**
     * Rebinds only the on-screen row whose post id equals fid, without notifying the whole list.
     * fid must not be null, and a null list view does nothing. A list position maps to a child
     * index by subtracting the first visible position: position 12 with 10 first visible is child
     * 2. Passing that child as convertView makes getView reuse its holder and update the views in
     * place, so the returned view is not needed. The loop stops at the first match.
     */
    public void refreshItem(ListView forumListView, String fid) {
        if (forumListView != null) {
            int firstVisiblePosition = forumListView.getFirstVisiblePosition();
            int lastVisiblePosition = forumListView.getLastVisiblePosition();
            for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
                ForumBean forum = (ForumBean) forumListView.getItemAtPosition(position);
                if (fid.equals(forum.getId())) {
                    View convertView = forumListView.getChildAt(position - firstVisiblePosition);
                    getView(position, convertView, forumListView);
                    break;
                }
            }
        }
    }

    /**
     * A null list is accepted and shows as empty, because getCount then returns 0.
     */
    public void setForums(List<ForumBean> forums) {
        this.forums = forums;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return forums == null ? 0 : forums.size();
    }

    @Override
    public Object getItem(int position) {
        return forums == null ? null : forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // forums is non-null here, because getCount returns 0 for a null list and the list then
        // asks for no views.
        ForumBean forum = forums.get(position);
        ForumListViewHolder holder;
        if (null == convertView) {
            // The first use of a row inflates the layout and builds its holder with the shared
            // cell size. The tag keeps the holder for later reuse of this view.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.csl_fragment_forum_list_item, null);
            holder = new ForumListViewHolder(context, convertView, imageSize);
            convertView.setTag(holder);
        } else {
            holder = (ForumListViewHolder) convertView.getTag();
        }

        holder.title.setText(forum.getTitle());
        holder.content.setText(forum.getContent());
        holder.author.setText(NickNameFormatter.format(forum.getNickname()));
        imageLoader.display(holder.levelImg, forum.getLevel_pic());
        holder.scanCount.setText(forum.getClick_count());
        holder.commentCount.setText(forum.getComment_count());
        holder.from.setText(forum.getType_name());
        // The creation time is parsed with a fixed pattern and then turned into friendly relative
        // text.
        String publishTime = DateTextFormatter.getFriendlyText(DateUtils.parse(
                forum.getCreation_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.publishTime.setText(publishTime);
        imageLoader.display(holder.headImg, forum.getHeadimage());

        // Both branches set the visibility, so a recycled row never keeps the previous post's
        // badge. Only the value 1 shows it.
        if (forum.getRecommend() == 1) {
            holder.recommendImg.setVisibility(View.VISIBLE);
        } else {
            holder.recommendImg.setVisibility(View.GONE);
        }

        if (showAdminActions) {
            bindAdminButtons(holder, forum);
        }

        // The grid adapter gets this post's images and is then set on the grid again, which makes
        // the grid rebuild its cells for the new data.
        holder.serviceAdapter.setImages(forum.getImages());
        holder.serviceAdapter.setTrueImages(forum.getTrue_images());
        holder.serviceGrid.setAdapter(holder.serviceAdapter);

        return convertView;
    }

}
