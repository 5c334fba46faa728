/*
 * Shows a product's comments in a pull list, one page per request, under four score tags and a
 * total count taken from the details passed in. initWidget relies on the product id and details
 * that initData reads from the intent, builds the tags, the adapter and the pull listener, then
 * asks for the first page. Each reply with request id 4137 either replaces the rows (when the page
 * counter is 0) or appends to them. The inner adapter renders straight from the shared comments
 * list.
 */
package com.ralnevio.duolake.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.find.ProdCommentPicAdapter;
import com.ralnevio.duolake.adapter.find.QualityServeAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.find.FindProdShopDetailsEntity;
import com.ralnevio.duolake.data.find.ProdDetailsCommentEntity;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IGridView;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of a product ("prod_id"), under the quality tags of its details
 * ("comment_head_type"), a page at a time.
 */
public class ProdDetailsCommentActivity extends BaseActivity {

    @BindView(id = R.id.comment_count_tv)
    TextView commentCountTv;

    @BindView(id = R.id.quality_grid_view)
    IGridView qualityGridView;

    @BindView(id = R.id.comment_list)
    PullToRefreshList commentList;

    private String prodId;
    /**
     * Null when the intent carries no details; initWidget then shows no tags and leaves the count
     * text as the layout has it.
     */
    private FindProdShopDetailsEntity entity;
    private final List<ProdDetailsCommentEntity> comments = new ArrayList<ProdDetailsCommentEntity>();
    /**
     * Count of pages loaded so far, not the page to ask for: requests send page + 1, so the first
     * request asks for page 1.
     */
    private int page = 0;
    private CommentAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_prod_details_comment);
    }

    @Override
    public void initData() {
        prodId = getIntent().getStringExtra("prod_id");
        entity = (FindProdShopDetailsEntity) getIntent().getSerializableExtra("comment_head_type");
    }

    @Override
    public void initWidget() {
        TitleBars.createAllCommentsTitleBar(this);
        List<String> tags = new ArrayList<String>();
        // Each of the four tags joins a fixed label with that score in parentheses; with no
        // details or no scores the grid gets an empty list.
        FindProdShopDetailsEntity.CommentScores scores = entity == null ? null : entity.getComment_scores();
        if (scores != null) {
            tags.add("质量不错(" + scores.getQuality() + ")");
            tags.add("服务态度好(" + scores.getService() + ")");
            tags.add("性价比(" + scores.getPerformance() + ")");
            tags.add("物流速度快(" + scores.getLogistics() + ")");
        }
        qualityGridView.setAdapter(new QualityServeAdapter(tags, mContext));
        if (entity != null) {
            commentCountTv.setText("全部评论(" + entity.getComment_count() + ")");
        }
        adapter = new CommentAdapter();
        commentList.getRefreshView().setAdapter(adapter);
        commentList.setOnRefreshListener(new ListViewPullListener<ListView>() {
            @Override
            public void onPullDown(ListViewPullBase<ListView> refreshView) {
                // Resetting the counter makes the next request ask for page 1 and makes its reply
                // clear the old rows, which stay on screen until that reply arrives.
                page = 0;
                loadComments();
            }

            @Override
            public void onPullUp(ListViewPullBase<ListView> refreshView) {
                // Pulling up keeps the counter, so the request asks for the page after the last
                // one that returned rows.
                loadComments();
            }
        });
        loadComments();
    }

    private void loadComments() {
        // The type token tells the request layer what list type to parse the reply into;
        // dispatchNetResponse later casts ext to that list.
        FindRequestHelper.getProdComments(this, prodId, page + 1, new ProdDetailsCommentTypeToken(this).getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Replies to other request ids are left to the base class alone.
        if (requestId != 4137) {
            return;
        }
        // Both indicators stop on every reply for this id, whether it succeeded or failed, so a
        // pull never stays spinning.
        commentList.stopRefresh();
        commentList.stopLoadMore();
        // Only code "500" takes the success path; for any other code the text of ext is shown as a
        // toast and the rows stay as they were.
        if ("500".equals(code)) {
            // Example: after a pull down, page is 0, so a reply of 10 rows clears the list, sets
            // page to 1 and adds them. A later empty reply adds nothing and leaves page at 1, so
            // the next pull up asks for page 2 again.
            if (page == 0) {
                comments.clear();
            }
            List<ProdDetailsCommentEntity> list = (List<ProdDetailsCommentEntity>) ext;
            if (list.size() > 0) {
                page++;
                comments.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } else {
            ViewInject.toast(String.valueOf(ext));
        }
    }

    /** One comment a row: who, when, the score, the text and the pictures. */
    private class CommentAdapter extends BaseAdapter {
        /**
         * One loader is shared by all rows of the list.
         */
        private final ImageLoader imageLoader = new ImageLoader();

        @Override
        public int getCount() {
            return comments.size();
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
            // A recycled row is reused, and every view in it is set again below, so no data from
            // the row's earlier comment stays visible.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.csl_prod_comment_item, parent, false);
            }
            ProdDetailsCommentEntity c = comments.get(position);
            imageLoader.display((android.widget.ImageView) convertView.findViewById(R.id.discuss_head_img),
                    c.getHeadimage());
            ((TextView) convertView.findViewById(R.id.discuss_nicke_name)).setText(NickNameFormatter.format(c.getNickname()));
            ((TextView) convertView.findViewById(R.id.discuss_time_tv)).setText(c.getTime());
            ((TextView) convertView.findViewById(R.id.discuss_count_grade_tv)).setText(c.getScore() + "分");
            ((TextView) convertView.findViewById(R.id.discuss_info_tv)).setText(c.getContent());
            ((IGridView) convertView.findViewById(R.id.discuss_show_picture)).setAdapter(new ProdCommentPicAdapter(
                    mContext, c.getThb_pictures(), c.getPictures(), mAppcation.screenWidth / 4));
            return convertView;
        }
    }
}
