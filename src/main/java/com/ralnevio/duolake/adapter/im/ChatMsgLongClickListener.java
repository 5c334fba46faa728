/*
 * Long-press handler for the user's own text bubbles. It returns true, which marks the event as
 * consumed, and takes no other action.
 */
package com.ralnevio.duolake.adapter.im;

import android.view.View;

/**
 * 聊天消息列表item的长按监听器
 */

class ChatMsgLongClickListener implements View.OnLongClickListener {

    final ChatMsgAdapter adapter;

    ChatMsgLongClickListener(ChatMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
