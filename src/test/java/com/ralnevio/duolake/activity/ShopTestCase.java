/*
 * Base for the shop tests, built on ServerTestCase's server and login helpers. It starts
 * activities through Robolectric with a given intent and follows the activity that another
 * activity just started. It also reads TextView text, builds product-detail intents and posts
 * forms straight to the test server.
 */
package com.ralnevio.duolake.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.duolake.ServerTestCase;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Starts shop screens for user 1 with the server's home data loaded.
 */
abstract class ShopTestCase extends ServerTestCase {

    void logInUser1() throws Exception {
        // Logging in comes before loadHomeData, so the home data is loaded for the logged-in user.
        logIn("1");
        loadHomeData();
    }

    /** Posts a form (name, value, ...) to the server as the app would; returns the reply's "msg". */
    JsonElement call(String path, String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server.address() + path).openConnection();
            conn.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            // The params are read as name and value pairs, and only the values are URL-encoded. An
            // odd count goes past the end of the array, and that error becomes an AssertionError
            // like any other failure.
            for (int i = 0; i < params.length; i += 2) {
                form.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))
                    .getAsJsonObject();
            return reply.get("msg");
        } catch (Exception e) {
            // Any network or parse error fails the test directly instead of becoming a checked
            // exception for the caller.
            throw new AssertionError(e);
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume. The intent may be null, as the list screens are
        // started.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen the activity just asked for, checking its class. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the queued intent, so a second next() call reads the
        // activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return start(cls, intent);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent product(String id, String come) {
        return new Intent().putExtra(ProdDetailsActivity.PROD_ID_KEY, id).putExtra(ProdDetailsActivity.WHERE_COME_IN, come);
    }
}
