/*
 * Opens the yellow-page and web-view screens and checks two things: the title bar text and the
 * address each web view last loaded. The page helper reads that address through the Robolectric
 * WebView shadow, so no page content is fetched.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YellowPageAndWebTest extends ServerTestCase {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString();
    }

    private static String page(Activity screen) {
        // getLastLoadedUrl reports the address handed to loadUrl, which is enough to tell which
        // page a screen chose.
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void yellowPagesListTheShortcutsCategoryAndOpenAnEntrysPage() throws Exception {
        YellowPageMainActivity main = Robolectric.buildActivity(YellowPageMainActivity.class,
                new Intent().putExtra("intent.parentId", "2")).setup().get();
        final ListView list = ((PullToRefreshList) main.findViewById(R.id.my_house_list_lv)).getRefreshView();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("黄页", title(main));

        // Row 1 is the entry whose page carries id=4 in its query.
        list.performItemClick(null, 1, 1);
        YellowPageDetailActivity detail = Robolectric.buildActivity(YellowPageDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("黄页详情", title(detail));
        assertEquals("http://www.app-portal.example/wweb_8/yellow.php?accid=92&id=4", page(detail));
    }

    @Test
    public void aWebPageShowsItsTitleAndASharedOneOffersTheShareSheet() throws Exception {
        WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("uri_key", "http://www.vendor.example/terms").putExtra("name", "服务条款")).setup().get();
        assertEquals("服务条款", title(plain));
        assertEquals("http://www.vendor.example/terms", page(plain));
        // Without the share flag, the right-hand title button stays hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.title_bar_right).getVisibility());

        // Home data and a login are put in place before the shared screen is built; the plain
        // screen above needed neither.
        loadHomeData();
        logIn("1");
        WebViewActivity shared = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("uri_key", "http://www.app-portal.example/event").putExtra("name", "活动")
                .putExtra("shareflag", true)).setup().get();
        assertEquals("活动", title(shared));
        shared.findViewById(R.id.title_bar_right).performClick();
        Intent sheet = shadowOf(shared).getNextStartedActivity();
        // A chooser action means the share button wrapped its share intent in the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
    }
}
