package com.ralnevio.duolake;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralnevio.duolake.activity.MainActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server for each test, points the app at it, and waits for replies by
 * running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Set before each test body, so an activity the test starts gets this server's address.
        System.setProperty("duolake.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a fix cached in one test does not carry into the next.
        LocationCache.latitude = 0;
        LocationCache.longitude = 0;
    }

    /** Gives the device, with location allowed, this last known fix and starts the app. */
    protected static MainActivity locate(double latitude, double longitude) {
        // Permission and fix are set before the activity is built, so both hold from its start.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        device().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The device's location service. */
    protected static ShadowLocationManager device() {
        return shadowOf((LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE));
    }

    protected static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /** Logs in the server's user with this id, stored as LoginActivity stores it. */
    protected LoginBean logIn(String id) {
        LoginBean user = new Gson().fromJson(server.find("users", "id", id), LoginBean.class);
        BaseApplication.getInstance().setLoginBean(user);
        return user;
    }

    /** Gives the app the server's home data, as MainActivity does at start. */
    protected void loadHomeData() throws Exception {
        InputStream in = new URL(server.address() + "/system/home").openStream();
        // The "\\A" delimiter makes the whole stream one token; an empty body makes next() throw
        // NoSuchElementException.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // The home data sits under the reply's "msg" field.
        BaseApplication.getInstance().setHomeResultBean(new Gson().fromJson(
                JsonParser.parseString(body).getAsJsonObject().get("msg"), HomeResultBean.class));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the deadline on every pass, so it is always checked at
        // least once and one that holds on the last pass still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper, where replies are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep lets the server's threads make progress between passes.
            Thread.sleep(10);
        }
    }

    /** Waits until a toast with this text is shown. */
    protected void waitForToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Lays the view out 720 px wide and tells whether it shows this word with room to draw it. */
    protected static boolean showsWord(View view, String word) {
        // Exactly 720 px wide and at most 1280 high; the layout that follows makes getWidth() and
        // getHeight() hold the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return shown(view, word);
    }

    private static boolean shown(View view, String word) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            // A matching text with zero width or height counts as not shown, and its children are
            // not searched.
            return view.getWidth() > 0 && view.getHeight() > 0;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), word)) {
                return true;
            }
        }
        return false;
    }
}
