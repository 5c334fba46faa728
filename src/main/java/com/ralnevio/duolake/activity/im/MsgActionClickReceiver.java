package com.ralnevio.duolake.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on the unread-message notification ("com.ralnevio.duolake.MSG_ACTION_CLICK")
 * and opens the conversation list.
 */
public class MsgActionClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent list = new Intent(context, ChatMsgListActivity.class);
        // Starting an activity from a receiver's context, which is not an activity, needs a new
        // task.
        list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(list);
    }
}
