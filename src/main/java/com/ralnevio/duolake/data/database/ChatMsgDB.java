/*
 * Stores chat messages in one SQLite table, one row each, tagged with the owning user and the
 * other side's sender id. insert writes every field of a message, queryMsgs reads one conversation
 * back in time order, and updateSendStatusByMsgKey changes the send status of rows found by
 * msg_key. Access goes through the shared helper from getInstance.
 */
package com.ralnevio.duolake.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.duolake.data.im.ChatMsgEntity;
import com.ralnevio.duolake.enums.IMMsgSendStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of every conversation of the users of this device, in SQLite: one row a message,
 * kept under the user it belongs to and the other side of the conversation.
 */
public class ChatMsgDB extends SQLiteOpenHelper {

    private static final String TABLE = "chat_msg";

    /**
     * One helper for the process, rebuilt only when getInstance sees a different application
     * context.
     */
    private static ChatMsgDB instance;

    private final Context appContext;

    private ChatMsgDB(Context appContext) {
        super(appContext, "chat_msg.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * The one database of the application.
     */
    public static synchronized ChatMsgDB getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new ChatMsgDB(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is an autoincrementing key that queryMsgs uses to order messages sharing a time;
        // msg_key has no uniqueness, so inserting the same message twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id TEXT NOT NULL, msg_key TEXT, sender_id TEXT NOT NULL, sender_name TEXT,"
                + " sender_icon TEXT, sender_type INTEGER, content TEXT, content_type INTEGER,"
                + " picture TEXT, url TEXT, mapping TEXT, time INTEGER, msg_flag INTEGER,"
                + " send_status INTEGER)");
    }

    /**
     * Empty: the schema has only version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a message of userId's conversation with msg's sender.
     */
    public void insert(String userId, ChatMsgEntity msg) {
        ContentValues v = new ContentValues();
        // user_id is the device user who owns the row, separate from sender_id, so one sender's
        // messages are kept apart per user.
        v.put("user_id", userId);
        v.put("msg_key", msg.getMsgKey());
        v.put("sender_id", msg.getSenderId());
        v.put("sender_name", msg.getSenderName());
        v.put("sender_icon", msg.getSenderIcon());
        v.put("sender_type", msg.getSenderType());
        v.put("content", msg.getContent());
        v.put("content_type", msg.getContentType());
        v.put("picture", msg.getPicture());
        v.put("url", msg.getUrl());
        v.put("mapping", msg.getMapping());
        v.put("time", msg.getTime());
        v.put("msg_flag", msg.getMsgFlag());
        // The send status is stored as the entity gives it; updateSendStatusByMsgKey later
        // replaces it with the enum's value.
        v.put("send_status", msg.getMsgSendStatus());
        getWritableDatabase().insert(TABLE, null, v);
    }

    /**
     * userId's conversation with senderId, oldest first.
     */
    public List<ChatMsgEntity> queryMsgs(String userId, String senderId) {
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        // Ordering by time and then _id keeps insertion order among messages with the same time,
        // so a conversation reads back stable.
        Cursor c = getReadableDatabase().rawQuery("SELECT msg_key, sender_id, sender_name,"
                + " sender_icon, sender_type, content, content_type, picture, url, mapping, time,"
                + " msg_flag, send_status FROM " + TABLE
                + " WHERE user_id = ? AND sender_id = ? ORDER BY time, _id",
                new String[] { userId, senderId });
        try {
            while (c.moveToNext()) {
                ChatMsgEntity m = new ChatMsgEntity();
                // Indexes 0 to 12 match the SELECT list's order, so adding a column means changing
                // both.
                m.setMsgKey(c.getString(0));
                m.setSenderId(c.getString(1));
                m.setSenderName(c.getString(2));
                m.setSenderIcon(c.getString(3));
                m.setSenderType(c.getInt(4));
                m.setContent(c.getString(5));
                m.setContentType(c.getInt(6));
                m.setPicture(c.getString(7));
                m.setUrl(c.getString(8));
                m.setMapping(c.getString(9));
                m.setTime(c.getLong(10));
                m.setMsgFlag(c.getInt(11));
                m.setMsgSendStatus(c.getInt(12));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Updates every row with this msg_key, across all users and conversations; with no match
     * nothing changes. The enum's getValue is what goes into send_status.
     */
    public void updateSendStatusByMsgKey(String msgKey, IMMsgSendStatus status) {
        ContentValues v = new ContentValues();
        v.put("send_status", status.getValue());
        getWritableDatabase().update(TABLE, v, "msg_key = ?", new String[] { msgKey });
    }
}
