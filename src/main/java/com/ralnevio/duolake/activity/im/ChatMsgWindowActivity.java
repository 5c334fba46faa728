package com.ralnevio.duolake.activity.im;

import android.widget.TextView;

import com.ralnevio.duolake.base.BaseActivity;

/**
 * The conversation with a sender ("KEY_CHATGROUPMSGENTITY"). Only a placeholder here so that the
 * screens starting it compile; the chat area supplies the real screen.
 */
public class ChatMsgWindowActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(new TextView(this));
    }
}
