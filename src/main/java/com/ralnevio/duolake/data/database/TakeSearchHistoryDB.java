/*
 * Keeps typed takeaway search keywords in a one-table SQLite database: save appends a row,
 * queryAll reads all back and deleteAll empties the table. Because getInstance returns a new
 * helper each time, callers share nothing but the database file.
 */
package com.ralnevio.duolake.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.duolake.data.takeaway.TakeAwayHotSerachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The takeaway search history kept on the device, oldest first.
 */
public class TakeSearchHistoryDB extends SQLiteOpenHelper {

    /** A helper on the app's database; each call opens the database and closes it again. */
    public static TakeSearchHistoryDB getInstance(Context context) {
        return new TakeSearchHistoryDB(context.getApplicationContext());
    }

    private TakeSearchHistoryDB(Context context) {
        super(context, "takeaway_search_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // keyword has no unique constraint, so saving the same word twice keeps two rows.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<TakeAwayHotSerachBean> queryAll() {
        List<TakeAwayHotSerachBean> list = new ArrayList<TakeAwayHotSerachBean>();
        // Sorting by the autoincrement _id returns keywords in the order they were saved.
        Cursor c = getReadableDatabase().query("history", new String[]{"keyword"}, null, null, null, null, "_id");
        while (c.moveToNext()) {
            TakeAwayHotSerachBean bean = new TakeAwayHotSerachBean();
            bean.keyword = c.getString(0);
            list.add(bean);
        }
        c.close();
        // Closes the database only after the cursor is done with it; the next call reopens it.
        close();
        return list;
    }

    public void save(TakeAwayHotSerachBean bean) {
        ContentValues values = new ContentValues();
        values.put("keyword", bean.keyword);
        getWritableDatabase().insert("history", null, values);
        close();
    }

    public void deleteAll() {
        // A null where-clause deletes every row.
        getWritableDatabase().delete("history", null, null);
        close();
    }
}
