package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.NewsRequestHelper;

/**
 * Asks for the news page of the screen's category, order and page; the answer comes back as
 * 4112.
 */
class RequestDataTask implements Runnable {

    final NewsLocalActivity activity;

    RequestDataTask(NewsLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The fields are read when the task runs, not when it is made, so later changes to them
        // apply.
        NewsRequestHelper.getNewsList(activity, activity.mType, activity.mOrder_type, activity.mPage);
    }
}
