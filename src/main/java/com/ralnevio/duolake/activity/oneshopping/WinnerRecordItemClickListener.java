/*
 * Opens the detail screen for a tapped past winner, combining the activity's product id with that
 * entry's term id.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerRecordeBean;

class WinnerRecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingWinnerRecordActivity winnerRecordActivity;

    /**
     * 构造方法
     *
     * @param winnerRecordActivity 外部类引用
     */
    WinnerRecordItemClickListener(OneShoppingWinnerRecordActivity winnerRecordActivity) {
        this.winnerRecordActivity = winnerRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is a direct index into winnerRecords.
        OneShoppingWinnerRecordeBean winnerRecord = this.winnerRecordActivity.winnerRecords
                .get(position);
        Intent i = new Intent(this.winnerRecordActivity.mContext, OneShoppingDetailActivity.class);
        // The product id comes from proId on the activity, not from the tapped record; only the
        // term id changes from row to row.
        i.putExtra(OneShoppingDetailActivity.KEY_ID, this.winnerRecordActivity.proId);
        i.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, winnerRecord.getTerm_id());
        this.winnerRecordActivity.startActivity(i);
    }
}
