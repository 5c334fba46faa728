package com.ralnevio.duolake.activity.fragment;

import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;

/**
 * Asks the server for the mine tab's counts of the logged-in user (reply 20481).
 */
class CountFetchTask implements Runnable {
    private final IndexMineFragment fragment;

    CountFetchTask(IndexMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The user is read when the task runs, not when it is made. It needs someone logged in,
        // since a null mLoginBean throws here.
        MineRemoteRequestHelper.getMyCount(fragment, fragment.mLoginBean.id);
    }
}
