package com.ralnevio.duolake.activity.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnevio.duolake.ServerTestCase;

import org.robolectric.Robolectric;


/**
 * Takeaway tests: the home data and the logged-in user set as the app would hold them, records
 * of the stand-in server as beans (the home data read from its seed), and taps on list rows.
 */
abstract class TakeawayTestCase extends ServerTestCase {

    static final Gson GSON = new Gson();

    void logIn() throws Exception {
        loadHomeData();
        logIn("1");
    }

    <T> T record(String collection, String id, Class<T> type) {
        // Ids longer than three characters, like "1004", are order ids and are matched on
        // "orderid". Ids like "1" are matched on "id".
        return GSON.fromJson(server.find(collection, id.length() > 3 ? "orderid" : "id", id), type);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void clickRow(ListView list, int row) {
        // Item positions count the list's header views, so row 0 is the first data row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
