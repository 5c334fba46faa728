/*
 * Checks the two map screens. The first is the web map, with its loaded URL and its empty view on
 * a load error. The second is the navigation screen, whose distance line is measured from the
 * device's last known position. Both open through HouseTest.start with an intent carrying the
 * coordinates.
 */
package com.ralnevio.duolake.activity;

import static com.ralnevio.duolake.activity.HouseTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;

import org.junit.Test;

public class MapTest extends ServerTestCase {

    @Test
    public void webMapMarksThePointAndShowsTheEmptyViewWhenTheMapFails() {
        Intent intent = new Intent().putExtra("csl.map.lat", 30.5).putExtra("csl.map.lng", 114.3)
                .putExtra("csl.map.lbs", false);
        BBGMapActivity activity = start(BBGMapActivity.class, intent);
        WebView web = activity.findViewById(R.id.map_webview);
        // The URL gives longitude before latitude, so lat 30.5 and lng 114.3 become
        // position=114.3,30.5.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("position=114.3,30.5"));
        // Firing the WebViewClient's error callback directly must switch the empty view on, with
        // error state 3.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://uri.amap.com/");
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
        assertEquals(3, activity.mEmptyView.getErrorState());
    }

    @Test
    public void navigationShowsTheDistanceFromTheLastPosition() {
        locate(30.4, 114.3);
        // The later fix at 30.5 is the one that counts. From 30.5 to the target at 30.51 is 0.01
        // degree of latitude, about 1.11 km, which is shown as 1.1km. Measured from the earlier
        // 30.4 it would be about 12 km.
        device().simulateLocation(fix(30.5, 114.3));
        // Idling the main looper delivers the simulated location before the screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Here the coordinates are passed as string extras.
        Intent intent = new Intent().putExtra("csl.map.lat", "30.51").putExtra("csl.map.lng", "114.3");
        SimpleGPSNaviActivity activity = start(SimpleGPSNaviActivity.class, intent);
        assertEquals("距您约1.1km",
                ((TextView) activity.findViewById(R.id.navi_distance_tv)).getText().toString());
    }
}
