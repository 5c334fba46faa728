/*
 * Lists the user's conversations from the local chat database and opens one on a tap. The list is
 * reread from the database on each resume and on each message from the IM connection while the
 * screen is in front. Without a logged-in user the screen sends the user to login and closes.
 */
package com.ralnevio.duolake.activity.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.adapter.im.ChatGroupMsgAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.im.ImConnection;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.database.ChatGroupMsgDB;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.data.im.ChatMsgEntity;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;

/**
 * The logged-in user's conversations, one row a sender, kept up to date as messages arrive; a
 * row opens its conversation.
 */
public class ChatMsgListActivity extends BaseActivity implements ImConnection.OnMessageListener,
        AdapterView.OnItemClickListener {

    @BindView(id = R.id.chatmsg_list)
    private ListView mListView;

    private LoginBean mLoginBean;
    private ChatGroupMsgAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_im_chatmsglist);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.im_chatmsg_list_title));
        mLoginBean = mAppcation.getLoginBean();
        // The early return leaves the adapter unset, which is why later callbacks check mLoginBean
        // first.
        if (mLoginBean == null) {
            showActivity(mActivity, LoginActivity.class);
            finish();
            return;
        }
        mAdapter = new ChatGroupMsgAdapter(mListView, new ArrayList<ChatGroupMsgEntity>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoginBean != null) {
            // Registered on resume and removed on pause, so only a visible screen redraws on new
            // messages.
            ImConnection.getInstance().addListener(this);
            mAdapter.setData(ChatGroupMsgDB.getInstance(this).queryAll(mLoginBean.id));
        }
    }

    @Override
    protected void onPause() {
        ImConnection.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onMessage(ChatMsgEntity msg) {
        // The message itself is not used. The whole list is reread so that sender rows and their
        // latest message stay current.
        mAdapter.setData(ChatGroupMsgDB.getInstance(this).queryAll(mLoginBean.id));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChatMsgWindowActivity.class);
        // The tapped row's entity is passed under the key that the conversation screen reads.
        intent.putExtra(ChatMsgWindowActivity.KEY_CHATGROUPMSGENTITY, mAdapter.getItem(position));
        showActivity(mActivity, intent);
    }
}
