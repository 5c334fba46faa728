package com.ralnevio.duolake.activity;

/**
 * Reloads the news list from its first page.
 */
class DelayedPullDownTask implements Runnable {

    final NewsLocalActivity activity;

    DelayedPullDownTask(NewsLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This only delegates. The reload itself and its paging are handled by pullDown.
        activity.pullDown();
    }
}
