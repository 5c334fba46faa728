/*
 * When its timer finishes, sets the detail screen's ending-time label to a "revealing" message,
 * then asks the activity to check the winning result.
 */
package com.ralnevio.duolake.activity.oneshopping;

import com.ralnevio.duolake.utils.TimerCallback;

class WinningStatusCallback implements TimerCallback {
    /**
     * 外部类引用
     */
    final OneShoppingDetailActivity detailActivity;

    /**
     * 构造方法
     *
     * @param detailActivity 外部类引用
     */
    WinningStatusCallback(OneShoppingDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onFinished(String args) {
        this.detailActivity.ending_time.setText("正在揭晓...");
        this.detailActivity.checkProdWinning();
    }
}
