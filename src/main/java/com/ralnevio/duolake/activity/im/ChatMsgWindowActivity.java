package com.ralnevio.duolake.activity.im;

import android.app.Activity;

/**
 * The chat window with one person, handed a ChatGroupMsgEntity under "KEY_CHATGROUPMSGENTITY".
 */
public class ChatMsgWindowActivity extends Activity {
}
