/*
 * Turns a failure message posted for the local news screen into a dialog on the handler's thread,
 * choosing the text by msg.what. Confirming the dialog calls the activity's reload.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.utils.DialogHelper;

/**
 * A failed news request: 260 the server could not be reached, 259 the server refused. Either
 * offers to load again.
 */
class NewsLocalHandler extends Handler {

    final NewsLocalActivity activity;

    NewsLocalHandler(NewsLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int message;
        switch (msg.what) {
            case 259:
                message = R.string.news_load_failed;
                break;
            case 260:
                message = R.string.news_network_failed;
                break;
            // Any other code returns before a dialog is built.
            default:
                return;
        }
        DialogHelper.showContentOnlyDialog(activity, activity.getString(message), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                activity.reload();
            }
        });
    }
}
