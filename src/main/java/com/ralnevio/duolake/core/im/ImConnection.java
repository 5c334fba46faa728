package com.ralnevio.duolake.core.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.database.ChatGroupMsgDB;
import com.ralnevio.duolake.data.database.ChatMsgDB;
import com.ralnevio.duolake.data.helper.NetStatus;
import com.ralnevio.duolake.data.im.ChatMsgEntity;
import com.ralnevio.duolake.enums.IMMsgFlag;
import com.ralnevio.duolake.enums.IMMsgSendStatus;
import com.ralnevio.duolake.utils.NotificationHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's connection to the IM server (at the server address of NetRequest): while a user is
 * logged in it asks the server for the messages sent to the user, stores them as unread and
 * raises the unread notification; send delivers a message the user wrote and records whether
 * it went out. It counts as connected while the server answers.
 */
public class ImConnection {

    /** Told on the main thread of each message received and of each send that finished. */
    public interface OnMessageListener {
        void onMessage(ChatMsgEntity msg);
    }

    private static final int RECEIVE = 1;
    private static final int SEND = 2;
    /**
     * Polls run 300 ms apart. While a receive is still in flight, later rounds are skipped rather
     * than stacked.
     */
    private static final long POLL_INTERVAL = 300;
    private static final Type MSG_LIST = new TypeToken<List<ChatMsgEntity>>() {
    }.getType();

    private static ImConnection instance;

    private final BaseApplication app;
    /**
     * Copy-on-write lets a listener remove itself during tell without breaking the loop.
     */
    private final List<OnMessageListener> listeners = new CopyOnWriteArrayList<OnMessageListener>();
    /**
     * These flags are volatile because the main thread writes them and the poller thread reads
     * them.
     */
    private volatile boolean connected;
    private volatile boolean receiving;

    private ImConnection(BaseApplication app) {
        this.app = app;
        // The poller starts with the connection. As a daemon thread it never keeps the process
        // alive.
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, "ImConnection");
        poller.setDaemon(true);
        poller.start();
    }

    /**
     * The connection of the application, opened on first use.
     */
    public static synchronized ImConnection getInstance() {
        // A new application instance gets a fresh connection. The old poller stops on its next
        // loop.
        if (instance == null || instance.app != BaseApplication.getInstance()) {
            instance = new ImConnection(BaseApplication.getInstance());
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(OnMessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends the request's message from the logged-in user to the message's sender (the other
     * side of the conversation); when the server answers, its send status becomes success or
     * failure, in memory and in ChatMsgDB.
     */
    public void send(SendMsgReq req) {
        final ChatMsgEntity msg = req.getMessage();
        LoginBean user = app.getLoginBean();
        NetRequest.post(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                NetStatus status = (NetStatus) m.obj;
                // Only a transport failure counts as disconnected. A server error still means the
                // server answered.
                connected = !"-2".equals(status.info);
                // Any status but "500" marks the message as failed.
                IMMsgSendStatus sent = NetRequest.OK.equals(status.info) ? IMMsgSendStatus.SENDSUCCESS
                        : IMMsgSendStatus.SENDFAILUR;
                msg.setMsgSendStatus(sent.getValue());
                ChatMsgDB.getInstance(app).updateSendStatusByMsgKey(msg.getMsgKey(), sent);
                tell(msg);
            }
        }, SEND, "/im/send", null, "uid", user == null ? null : user.id, "to", msg.getSenderId(),
                "msgKey", msg.getMsgKey(), "content", msg.getContent(), "contentType",
                msg.getContentType());
    }

    /**
     * Asks for the logged-in user's new messages, one request at a time, as long as the
     * application of this connection is the running one.
     */
    private void poll() {
        // The loop ends once the application this connection was made for is no longer the current
        // one.
        while (app == BaseApplication.getInstance()) {
            final LoginBean user = app.getLoginBean();
            // receiving keeps at most one receive request in flight. The reply handler clears it
            // whether or not the request succeeded.
            if (user != null && !receiving) {
                receiving = true;
                NetRequest.post(new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message m) {
                        receiving = false;
                        // user was captured when the request was sent, so messages are stored
                        // under the user who asked even if the login changed meanwhile.
                        received(user.id, (NetStatus) m.obj);
                    }
                }, RECEIVE, "/im/receive", MSG_LIST, "uid", user.id);
            }
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void received(String userId, NetStatus status) {
        // Any status but "500", "-2" included, counts as disconnected.
        connected = NetRequest.OK.equals(status.info);
        if (!connected) {
            return;
        }
        // On "500" the payload is already a parsed message list. Each message is flagged as from
        // the other side before it is stored.
        for (ChatMsgEntity msg : (List<ChatMsgEntity>) status.object) {
            msg.setMsgFlag(IMMsgFlag.OTHER.getValue());
            ChatMsgDB.getInstance(app).insert(userId, msg);
            ChatGroupMsgDB.getInstance(app).save(userId, msg, true);
            tell(msg);
            NotificationHelper.getInstance(app).showUnreadNotification(app, msg);
        }
    }

    private void tell(ChatMsgEntity msg) {
        for (OnMessageListener l : listeners) {
            l.onMessage(msg);
        }
    }
}
