/*
 * Opens the detail screen for a tapped entry in the end list, passing that entry's id and term id
 * from oneEndList.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EndListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingEndActivity endActivity;

    /**
     * 构造方法
     *
     * @param endActivity 外部类引用
     */
    EndListItemClickListener(OneShoppingEndActivity endActivity) {
        this.endActivity = endActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this.endActivity.mContext, OneShoppingDetailActivity.class);
        // The position indexes oneEndList directly with no header offset, and the ids are passed
        // as the getters return them, without String conversion.
        i.putExtra(OneShoppingDetailActivity.KEY_ID, this.endActivity.oneEndList.get(position).getId());
        i.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, this.endActivity.oneEndList.get(position).getTerm_id());
        this.endActivity.startActivity(i);
    }
}
