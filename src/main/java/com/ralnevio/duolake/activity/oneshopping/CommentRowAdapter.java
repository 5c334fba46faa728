package com.ralnevio.duolake.activity.oneshopping;

import android.content.Context;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

/**
 * Rows of show-orders: the term and who wrote it, the text and the time. Takes the product's
 * show-orders or the user's own; author is null for the user's own.
 */
abstract class CommentRowAdapter<T> extends RowAdapter<T> {

    CommentRowAdapter(Context context, List<T> rows) {
        super(context, rows, R.layout.oneshop_comment_item);
    }

    /**
     * Returns, in order, the product name, term number, text, time, and author; the author is null
     * for the user's own show-orders.
     */
    abstract String[] fields(T item);

    @Override
    void bind(View row, T item, int position) {
        String[] f = fields(item);
        String term = StringFormatter.format(context, R.string.oneshop_term_no, f[1]) + " " + f[0];
        // With an author the title is the author, two spaces, then the term line; without one it
        // is the term line alone.
        setText(row, R.id.oneshop_comment_item_title, f[4] == null ? term : f[4] + "  " + term);
        setText(row, R.id.oneshop_comment_item_content, f[2]);
        setText(row, R.id.oneshop_comment_item_time, f[3]);
    }
}
