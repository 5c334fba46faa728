/*
 * Opens the detail screen for a tapped entry in the user's winning records, passing its product id
 * and term id.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingMyWinnerRecordeBean;

class MyWinnerItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingMyWinnerRecordActivity myWinnerActivity;

    /**
     * 构造方法
     *
     * @param myWinnerActivity 外部类引用
     */
    MyWinnerItemClickListener(OneShoppingMyWinnerRecordActivity myWinnerActivity) {
        this.myWinnerActivity = myWinnerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as the index into myWinnerRecords with no offset.
        OneShoppingMyWinnerRecordeBean myWinnerRecordeBean = this.myWinnerActivity.myWinnerRecords
                .get(position);
        // The activity itself is the Intent's context here, and the ids are passed as the getters
        // return them.
        Intent i = new Intent(this.myWinnerActivity, OneShoppingDetailActivity.class);
        i.putExtra(OneShoppingDetailActivity.KEY_ID, myWinnerRecordeBean.getProd_id());
        i.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, myWinnerRecordeBean.getTerm_id());
        this.myWinnerActivity.startActivity(i);
    }
}
