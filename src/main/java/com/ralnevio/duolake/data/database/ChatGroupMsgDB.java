/*
 * Keeps a per-user summary of chat conversations in a SQLite table keyed by user and sender. save
 * creates the row the first time a sender appears, then overwrites the latest message fields and
 * adds to the unread count; queryAll reads the summaries back newest first, clearUnreadCount
 * zeroes one counter and queryAllUnreadCount sums them. Callers share one helper got through
 * getInstance.
 */
package com.ralnevio.duolake.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.data.im.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the users of this device, in SQLite: one row a user and sender with
 * the last message, its time and the count of unread messages.
 */
public class ChatGroupMsgDB extends SQLiteOpenHelper {

    private static final String TABLE = "chat_group_msg";

    /**
     * Shared helper, replaced whenever getInstance is called with a different application context.
     */
    private static ChatGroupMsgDB instance;

    /**
     * Application context the helper was built with; getInstance compares it by identity to decide
     * whether to rebuild.
     */
    private final Context appContext;

    private ChatGroupMsgDB(Context appContext) {
        super(appContext, "chat_group_msg.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * The one database of the application.
     */
    public static synchronized ChatGroupMsgDB getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new ChatGroupMsgDB(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per user and sender, which the INSERT OR IGNORE
        // in save relies on; unread_count defaults to 0 for new rows.
        db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT NOT NULL, sender_id TEXT NOT NULL,"
                + " sender_name TEXT, sender_icon TEXT, sender_type INTEGER, content TEXT,"
                + " time INTEGER, unread_count INTEGER NOT NULL DEFAULT 0,"
                + " PRIMARY KEY (user_id, sender_id))");
    }

    /**
     * Empty: the schema has only version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes msg the last message of userId's conversation with its sender, one more unread
     * message when unread is true.
     */
    public void save(String userId, ChatMsgEntity msg, boolean unread) {
        SQLiteDatabase db = getWritableDatabase();
        // Makes sure the row exists; for an existing pair the key conflict makes this a no-op, so
        // the counter is kept. Without it the UPDATE below would match nothing for a new sender.
        db.execSQL("INSERT OR IGNORE INTO " + TABLE + " (user_id, sender_id) VALUES (?, ?)",
                new Object[] { userId, msg.getSenderId() });
        // Overwrites the summary with msg and adds 1 or 0 to unread_count: a row at 2 becomes 3
        // when unread is true and stays 2 otherwise.
        db.execSQL("UPDATE " + TABLE + " SET sender_name = ?, sender_icon = ?, sender_type = ?,"
                + " content = ?, time = ?, unread_count = unread_count + ?"
                + " WHERE user_id = ? AND sender_id = ?",
                new Object[] { msg.getSenderName(), msg.getSenderIcon(), msg.getSenderType(),
                        msg.getContent(), msg.getTime(), unread ? 1 : 0, userId, msg.getSenderId() });
    }

    /**
     * userId's conversations, the latest first.
     */
    public List<ChatGroupMsgEntity> queryAll(String userId) {
        List<ChatGroupMsgEntity> list = new ArrayList<ChatGroupMsgEntity>();
        Cursor c = getReadableDatabase().rawQuery("SELECT sender_id, sender_name, sender_icon,"
                + " sender_type, content, time, unread_count FROM " + TABLE
                + " WHERE user_id = ? ORDER BY time DESC", new String[] { userId });
        try {
            while (c.moveToNext()) {
                ChatGroupMsgEntity g = new ChatGroupMsgEntity();
                // Column indexes follow the order of the SELECT list, so both must change
                // together.
                g.setSenderId(c.getString(0));
                g.setSenderName(c.getString(1));
                g.setSenderIcon(c.getString(2));
                g.setSenderType(c.getInt(3));
                g.setContent(c.getString(4));
                g.setTime(c.getLong(5));
                g.setUnreadMsgCount(c.getInt(6));
                list.add(g);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Marks userId's conversation with senderId as read.
     */
    public void clearUnreadCount(String userId, String senderId) {
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET unread_count = 0"
                + " WHERE user_id = ? AND sender_id = ?", new Object[] { userId, senderId });
    }

    /**
     * The unread messages of all of userId's conversations.
     */
    public int queryAllUnreadCount(String userId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT SUM(unread_count) FROM " + TABLE
                + " WHERE user_id = ?", new String[] { userId });
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
