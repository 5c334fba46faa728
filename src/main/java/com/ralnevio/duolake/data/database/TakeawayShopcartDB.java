package com.ralnevio.duolake.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.duolake.data.takeaway.TakeAwaySubEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The takeaway shop carts kept on the device: the goods and counts chosen in each shop.
 */
public class TakeawayShopcartDB extends SQLiteOpenHelper {

    /** A helper on the app's database; each call opens the database and closes it again. */
    public static TakeawayShopcartDB getInstance(Context context) {
        return new TakeawayShopcartDB(context.getApplicationContext());
    }

    private TakeawayShopcartDB(Context context) {
        super(context, "takeaway_shopcart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per goods per shop. The primary key rejects a second insert of the same pair, so
        // save updates first. goods_number is stored as text.
        db.execSQL("CREATE TABLE cart (shop_id TEXT, goods_id INTEGER, goods_name TEXT, goods_price TEXT,"
                + " goods_number TEXT, PRIMARY KEY (shop_id, goods_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The goods in the cart of a shop, in the order they were first added. */
    public List<TakeAwaySubEntity> queryAll(String shopId) {
        List<TakeAwaySubEntity> list = new ArrayList<TakeAwaySubEntity>();
        Cursor c = getReadableDatabase().query("cart", new String[]{"goods_id", "goods_name", "goods_price",
                "goods_number"}, "shop_id = ?", new String[]{shopId}, null, null, "rowid");
        while (c.moveToNext()) {
            TakeAwaySubEntity sub = new TakeAwaySubEntity();
            sub.goods_id = c.getInt(0);
            sub.goods_name = c.getString(1);
            sub.goods_price = c.getString(2);
            sub.goods_number = c.getString(3);
            list.add(sub);
        }
        c.close();
        close();
        return list;
    }

    /** Stores the count of one goods in a shop's cart; a count of 0 takes it out. */
    public void save(String shopId, TakeAwaySubEntity sub) {
        SQLiteDatabase db = getWritableDatabase();
        String[] key = {shopId, String.valueOf(sub.goods_id)};
        // goods_number must be an integer string. null, empty or non-numeric text makes parseInt
        // throw before anything is written. A count of 0 or less deletes the row.
        if (Integer.parseInt(sub.goods_number) <= 0) {
            db.delete("cart", "shop_id = ? AND goods_id = ?", key);
        } else {
            ContentValues values = new ContentValues();
            values.put("goods_name", sub.goods_name);
            values.put("goods_price", sub.goods_price);
            values.put("goods_number", sub.goods_number);
            // The key columns are added only when no row matched, so an existing line keeps its
            // rowid and its position.
            if (db.update("cart", values, "shop_id = ? AND goods_id = ?", key) == 0) {
                values.put("shop_id", shopId);
                values.put("goods_id", sub.goods_id);
                db.insert("cart", null, values);
            }
        }
        // Reached from both branches, so the database is closed whether the row was deleted or
        // stored.
        close();
    }

    public void deleteAll(String shopId) {
        // Clears only this shop's cart. Other shops' rows stay.
        getWritableDatabase().delete("cart", "shop_id = ?", new String[]{shopId});
        close();
    }
}
