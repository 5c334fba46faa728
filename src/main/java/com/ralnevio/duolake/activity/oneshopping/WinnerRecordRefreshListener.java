package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ListView;

import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.duolake.view.listview.ListViewPullBase;
import com.ralnevio.duolake.view.listview.ListViewPullListener;

/**
 * Pull-to-refresh for the winner record list; paging is keyed by the last term id.
 */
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
        // Clearing and notifying first empties the view, so old rows do not mix with the reloaded
        // first page.
        this.winnerRecordActivity.oneEndList.clear();
        this.winnerRecordActivity.oneEndListAdater.notifyDataSetChanged();
        // "0" requests the list from the start.
        this.winnerRecordActivity.getEndListDatas("0");
    }

    @Override
    public void onPullUp(ListViewPullBase<ListView> refreshView) {
        // With nothing loaded there is no last term id to page from, so pull-up does nothing.
        if (this.winnerRecordActivity.oneEndList == null || this.winnerRecordActivity.oneEndList.isEmpty()) {
            return;
        }
        OneShoppingWinnerRecordeBean lastRecord = this.winnerRecordActivity.oneEndList
                .get(this.winnerRecordActivity.oneEndList.size() - 1);
        // The last shown entry's term id is the cursor for the next page.
        this.winnerRecordActivity.getEndListDatas(lastRecord.getTerm_id());
    }
}
