/*
 * Opens the comment detail screen for a tapped comment, passing the whole comment bean under the
 * KEY_OBJ extra.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingCommentBean;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingCommentActivity commentActivity;

    /**
     * 构造方法
     *
     * @param commentActivity 外部类引用
     */
    CommentItemClickListener(OneShoppingCommentActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used with no offset, so it must index comments directly.
        OneShoppingCommentBean comment = this.commentActivity.comments.get(position);
        Intent intent = new Intent(this.commentActivity.mContext,
                OneShoppingCommentDetailActivity.class);
        // The bean is put as an Intent extra, so its type must be serializable or parcelable for
        // this call to compile.
        intent.putExtra("KEY_OBJ",
                comment);
        this.commentActivity.startActivity(intent);
    }
}
