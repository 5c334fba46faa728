/*
 * Shows one conversation between the logged-in user and one sender, read from the local message
 * store and marked read each time it is shown. While the screen is resumed it listens on the
 * shared IM connection, and only incoming messages whose sender id matches the conversation reload
 * the list. Sending a text builds a message entity, stores it locally in the sending state,
 * redraws the list, and only then hands a request to the connection.
 */
package com.ralnevio.duolake.activity.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.im.ChatMsgAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.im.ImConnection;
import com.ralnevio.duolake.core.im.SendMsgReq;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.database.ChatGroupMsgDB;
import com.ralnevio.duolake.data.database.ChatMsgDB;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.data.im.ChatMsgEntity;
import com.ralnevio.duolake.enums.IMMsgContentType;
import com.ralnevio.duolake.enums.IMMsgFlag;
import com.ralnevio.duolake.enums.IMMsgSendStatus;
import com.ralnevio.duolake.utils.NotificationHelper;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The conversation of the logged-in user with one sender ("KEY_CHATGROUPMSGENTITY"): its
 * messages, read while shown, and a field to write and send a text.
 */
public class ChatMsgWindowActivity extends BaseActivity implements ImConnection.OnMessageListener {

    /**
     * Intent extra key under which the caller passes the serializable conversation entity.
     */
    public static final String KEY_CHATGROUPMSGENTITY = "KEY_CHATGROUPMSGENTITY";

    @BindView(id = R.id.chatwindow_list)
    private ListView mListView;
    @BindView(id = R.id.chatwindow_input_et)
    private EditText mInputEt;
    @BindView(id = R.id.chatwindow_send_btn, click = true)
    private View mSendBtn;

    /**
     * Read once in initData. initWidget and every later method use it, so the extra must be
     * present when the screen starts.
     */
    private ChatGroupMsgEntity mGroupEntity;
    private LoginBean mLoginBean;
    private ChatMsgAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_im_chatwindow);
    }

    @Override
    public void initData() {
        // Needs a ChatGroupMsgEntity stored under KEY_CHATGROUPMSGENTITY. Without one, the title
        // line in initWidget dereferences null.
        mGroupEntity = (ChatGroupMsgEntity) getIntent().getSerializableExtra(KEY_CHATGROUPMSGENTITY);
        mLoginBean = mAppcation.getLoginBean();
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, mGroupEntity.getSenderName());
        mAdapter = new ChatMsgAdapter(mListView, new ArrayList<ChatMsgEntity>());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on resume and removed on pause, so messages that arrive while
        // the screen is hidden do not reload it. The showMessages call that follows picks them up
        // from the store instead.
        ImConnection.getInstance().addListener(this);
        showMessages();
    }

    @Override
    protected void onPause() {
        ImConnection.getInstance().removeListener(this);
        super.onPause();
    }

    /**
     * Shows the stored conversation and marks it read.
     */
    private void showMessages() {
        // Clears the unread count before reading, so this conversation no longer counts as unread.
        // The notification is then refreshed to match.
        ChatGroupMsgDB.getInstance(this).clearUnreadCount(mLoginBean.id, mGroupEntity.getSenderId());
        NotificationHelper.getInstance(this).showUnreadNotification(this, null);
        mAdapter.setData(ChatMsgDB.getInstance(this).queryMsgs(mLoginBean.id, mGroupEntity.getSenderId()));
        // Scrolls to the last row, which is the newest message.
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onMessage(ChatMsgEntity msg) {
        // Messages from other senders are ignored here.
        if (mGroupEntity.getSenderId().equals(msg.getSenderId())) {
            showMessages();
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() != R.id.chatwindow_send_btn) {
            return;
        }
        String content = mInputEt.getText().toString().trim();
        // Input that is empty or only whitespace sends nothing and leaves the field as it is.
        if (content.length() == 0) {
            return;
        }
        ChatMsgEntity msg = new ChatMsgEntity();
        msg.setMsgKey(UUID.randomUUID().toString());
        // Copies the conversation's sender fields, and so the same sender id that showMessages
        // queries by. The MYSELF flag marks the row as the user's own.
        msg.setSenderId(mGroupEntity.getSenderId());
        msg.setSenderName(mGroupEntity.getSenderName());
        msg.setSenderIcon(mGroupEntity.getSenderIcon());
        msg.setSenderType(mGroupEntity.getSenderType());
        msg.setContent(content);
        msg.setContentType(IMMsgContentType.TEXT.getValue());
        msg.setMsgFlag(IMMsgFlag.MYSELF.getValue());
        msg.setMsgSendStatus(IMMsgSendStatus.SENDING.getValue());
        msg.setTime(System.currentTimeMillis());
        // The message is stored locally and the conversation summary saved before the request goes
        // out. That way the redraw below already shows it in the sending state.
        ChatMsgDB.getInstance(this).insert(mLoginBean.id, msg);
        ChatGroupMsgDB.getInstance(this).save(mLoginBean.id, msg, false);
        mInputEt.setText("");
        showMessages();
        SendMsgReq req = new SendMsgReq();
        req.setMessage(msg);
        // The connection is handed the request last, after the input was cleared and the list
        // redrawn.
        ImConnection.getInstance().send(req);
    }
}
