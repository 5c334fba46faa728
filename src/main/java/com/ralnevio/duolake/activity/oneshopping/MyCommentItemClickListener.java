/*
 * Opens the comment detail screen for one of the user's own comments. It copies that comment into
 * the general comment bean the detail screen receives under KEY_OBJ, so both comment lists share
 * one detail screen.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingMyCommentBean;

class MyCommentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingMyCommentActivity myCommentActivity;

    /**
     * 构造方法
     *
     * @param myCommentActivity 外部类引用
     */
    MyCommentItemClickListener(OneShoppingMyCommentActivity myCommentActivity) {
        this.myCommentActivity = myCommentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes myComments directly, with no header offset.
        OneShoppingMyCommentBean myComment = this.myCommentActivity.myComments
                .get(position);
        // The author fields are not read from myComment: the head image, nickname and user id are
        // filled from the activity's mLoginBean, so that bean must be non-null when an item is
        // tapped.
        OneShoppingCommentBean comment = new OneShoppingCommentBean();
        comment.setBuy_count(myComment.getBuy_count());
        comment.setContent(myComment.getContent());
        comment.setEnd_time(myComment.getEnd_time());
        comment.setHeadimage(this.myCommentActivity.mLoginBean.headimage);
        comment.setNickname(this.myCommentActivity.mLoginBean.nickname);
        comment.setOpen_number(myComment.getOpen_number());
        comment.setPictures(myComment.getPictures());
        comment.setThb_pictures(myComment.getThb_pictures());
        comment.setProd_id(myComment.getProd_id());
        comment.setProd_name(myComment.getProd_name());
        comment.setTerm_id(myComment.getTerm_id());
        comment.setTerm_no(myComment.getTerm_no());
        comment.setTime(myComment.getTime());
        comment.setUserid(this.myCommentActivity.mLoginBean.id);
        // Only the fields set above are copied; every other field of the new bean keeps whatever
        // its no-argument constructor gives it.
        Intent intent = new Intent(this.myCommentActivity.mContext,
                OneShoppingCommentDetailActivity.class);
        intent.putExtra("KEY_OBJ", comment);
        this.myCommentActivity.startActivity(intent);
    }
}
