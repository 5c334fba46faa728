/*
 * A thread that requests one page of the end list. It reads the activity's page field when it runs
 * and passes a fixed 0 as the second argument.
 */
package com.ralnevio.duolake.activity.oneshopping;

import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;

class EndListThread extends Thread {
    /**
     * 外部类引用
     */
    final OneShoppingEndActivity endActivity;

    /**
     * 构造方法
     *
     * @param endActivity 外部类引用
     */
    EndListThread(OneShoppingEndActivity endActivity) {
        this.endActivity = endActivity;
    }

    @Override
    public void run() {
        OneShoppingRequestHelper.getOneShoppingEndList(this.endActivity, 0, this.endActivity.page);
    }
}
