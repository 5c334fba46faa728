/*
 * Pages through the winner records by term id rather than by page number: pulling down starts over
 * from "0", and pulling up continues from the term id of the last loaded record.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

class WinnerRecordRefreshListener implements ListViewPullListener<ListView> {
    /**
     * 外部类引用
     */
    final OneShoppingWinnerRecordActivity winnerRecordActivity;

    /**
     * 构造方法
     *
     * @param winnerRecordActivity 外部类引用
     */
    WinnerRecordRefreshListener(
            OneShoppingWinnerRecordActivity winnerRecordActivity) {
        this.winnerRecordActivity = winnerRecordActivity;
    }

    @Override
    public void onPullDown(ListViewPullBase<ListView> refreshView) {
        // The list is cleared and the adapter notified before the request, so the old rows leave
        // the screen before the reload starts.
        this.winnerRecordActivity.winnerRecords.clear();
        this.winnerRecordActivity.winnerRecordAdapter.notifyDataSetChanged();
        this.winnerRecordActivity.getWinnerRecords("0");
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        // With nothing loaded there is no last term id to continue from, so a pull up does
        // nothing.
        if (this.winnerRecordActivity.winnerRecords == null || this.winnerRecordActivity.winnerRecords.isEmpty()) {
            return;
        }
        OneShoppingWinnerRecordeBean lastRecord = this.winnerRecordActivity.winnerRecords
                .get(this.winnerRecordActivity.winnerRecords.size() - 1);
        this.winnerRecordActivity.getWinnerRecords(lastRecord.getTerm_id());
    }
}
