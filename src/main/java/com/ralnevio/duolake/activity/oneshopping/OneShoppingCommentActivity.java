/*
 * Lists the show-orders of one product, whose id comes from the "KEY_PROID" extra, using a single
 * request for page 0. A successful response appends the rows and redraws; any other code only
 * shows a toast.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * The show-orders of one product ("KEY_PROID"); a row opens the show-order.
 */
public class OneShoppingCommentActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_record_list)
    private ListView listView;

    /**
     * Filled only by responses and never cleared, so each successful response adds to what is
     * already there.
     */
    final List<OneShoppingCommentBean> comments = new ArrayList<OneShoppingCommentBean>();
    private CommentRowAdapter<OneShoppingCommentBean> adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_comment_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createShowOrderTitleBar(mActivity);
        adapter = new CommentRowAdapter<OneShoppingCommentBean>(this, comments) {
            @Override
            String[] fields(OneShoppingCommentBean c) {
                // The order must match what CommentRowAdapter.bind reads: 0 product name, 1 term
                // number, 2 text, 3 time, 4 the author shown before the term.
                return new String[] {c.getProd_name(), c.getTerm_no(), c.getContent(), c.getTime(), c.getNickname()};
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        // Only page 0 is requested; this screen asks for no further pages.
        OneShoppingRequestHelper.getOneShoppingCommentList(this, getIntent().getStringExtra("KEY_PROID"), 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object result) {
        super.dispatchNetResponse(code, requestId, body, result);
        // Only code "500" counts as success. Any other code shows the result as text.
        if ("500".equals(code)) {
            comments.addAll((List<OneShoppingCommentBean>) result);
            adapter.notifyDataSetChanged();
        } else {
            ViewInject.toast(String.valueOf(result));
        }
    }
}
