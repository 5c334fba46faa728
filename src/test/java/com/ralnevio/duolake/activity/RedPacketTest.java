/*
 * Tests the red-packet screens against the test server: the home lists, the ad banner roll, the
 * claimed and unclaimed details with paging, and the user's own packets. The local start builds
 * each activity with an optional "id" extra. rowText asks the adapter for a fresh row view to
 * read, and clickRow clicks a row and returns the activity it started. Most tests log in user 1
 * first. One test clears the login bean to check that the claimed detail and "my packets" screens
 * both send the user to LoginActivity.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


public class RedPacketTest extends ServerTestCase {

    /**
     * The intent uses the application context. The "id" extra is put only when id is non-null, and
     * setup() runs the activity through create, start and resume.
     */
    private <T extends Activity> T start(Class<T> cls, String id) {
        Intent intent = new Intent(BaseApplication.getInstance(), cls);
        if (id != null) {
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter inflate a new row each time, so the text
        // read does not depend on which rows the list has laid out.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static Intent clickRow(Activity activity, ListView list, int position) {
        // The row view is passed as the clicked view because the click listener is given the view
        // along with the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This returns null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void homeListsThePacketsAndOpensTheGotOrNotGotDetail() throws Exception {
        logIn("1");
        final RedPacketMainActivity home = start(RedPacketMainActivity.class, null);
        final ListView open = home.findViewById(R.id.redpacket_main_listview);
        final ListView givenOut = home.findViewById(R.id.redpacket_main_history_listview);
        // The open list, the given-out list and the ad pager load separately, so the test waits
        // for all three before reading any of them.
        waitUntil(() -> open.getAdapter().getCount() == 2 && givenOut.getAdapter().getCount() == 1
                && home.mAdViewPager.getAdapter().getCount() == 2);

        assertEquals("湖畔餐厅开业红包", rowText(open, 0, R.id.redpacke_shop_name));
        assertEquals("2", rowText(open, 0, R.id.alerday_redpacket_number));
        assertEquals("8", rowText(open, 0, R.id.no_redpacket_number));
        assertEquals("已领取", rowText(open, 0, R.id.redpacket_flag_tv));
        assertEquals("未领取", rowText(open, 1, R.id.redpacket_flag_tv));
        assertEquals("新年红包", rowText(givenOut, 0, R.id.redpacke_shop_name));
        assertEquals(2, home.adOvalLayout.getChildCount());

        // Row 0 is a packet the user has claimed, so it opens the claimed detail. Row 1 has not
        // been claimed and opens the unclaimed detail, and each passes its own id.
        Intent got = clickRow(home, open, 0);
        assertEquals(RedPacketGetDetailActivity.class.getName(), got.getComponent().getClassName());
        assertEquals("1", got.getStringExtra("id"));
        Intent notGot = clickRow(home, open, 1);
        assertEquals(RedPacketNotGetDetailActivity.class.getName(), notGot.getComponent().getClassName());
        assertEquals("2", notGot.getStringExtra("id"));

        // Scrolling the banner up under the title bar turns the bar red.
        int red = home.getResources().getColor(R.color.red_fe);
        // Scrolling by the banner layout's height minus the title height brings the banner's
        // bottom up to the title bar, which turns the bar red. Scrolling back to 0 changes the
        // colour again.
        home.mScrollView.scrollTo(0, home.parentLayout.getHeight() - home.titleHeight);
        waitUntil(() -> ((ColorDrawable) home.redpacketBaseTitle.getBackground()).getColor() == red);
        home.mScrollView.scrollTo(0, 0);
        waitUntil(() -> ((ColorDrawable) home.redpacketBaseTitle.getBackground()).getColor() != red);
    }

    @Test
    public void theAdRollWrapsToTheFirstPlannedPacket() throws Exception {
        logIn("1");
        final RedPacketMainActivity home = start(RedPacketMainActivity.class, null);
        waitUntil(() -> home.mAdViewPager.getAdapter().getCount() == 2);
        // The test moves the pages itself, so the timer's roll is paused as a touch would.
        home.cancelRollTimeTask();

        // Running the task directly moves page 0 to 1 and enables dot 1 only. With 2 pages, the
        // second run wraps from the last page back to 0.
        new RedPacketMainRollTask(home).run();
        waitUntil(() -> home.mAdViewPager.getCurrentItem() == 1);
        assertTrue(home.adOvalLayout.getChildAt(1).isEnabled());
        assertFalse(home.adOvalLayout.getChildAt(0).isEnabled());

        new RedPacketMainRollTask(home).run();
        waitUntil(() -> home.mAdViewPager.getCurrentItem() == 0);
        assertTrue(home.adOvalLayout.getChildAt(0).isEnabled());
        assertFalse(home.adOvalLayout.getChildAt(1).isEnabled());
    }

    @Test
    public void gotDetailCountsTheUnclaimedAndPagesThePeople() throws Exception {
        logIn("1");
        loadHomeData();
        // The server's records are edited while holding the server object's monitor, so the edit
        // does not interleave with other code that locks the same object.
        synchronized (server) {
            JsonObject packet = server.find("redpackets", "id", "1");
            // The seed holds 2 recipients. Adding 29 makes 31 claimed out of a total of 40, so the
            // screen shows 31 claimed and 9 unclaimed.
            packet.addProperty("total_count", 40);
            JsonArray recipients = packet.getAsJsonArray("recipients");
            for (int i = 0; i < 29; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("uid", String.valueOf(100 + i));
                r.addProperty("money", "1.00");
                // Each added recipient gets a distinct second in get_time, from 00 to 28.
                r.addProperty("get_time", String.format("2020-03-02 10:00:%02d", i));
                recipients.add(r);
            }
        }
        final RedPacketGetDetailActivity detail = start(RedPacketGetDetailActivity.class, "1");
        View root = detail.getWindow().getDecorView();
        final ListAdapter people = ((ListView) detail.findViewById(R.id.redpacket_detail_listview)).getAdapter();
        PullToRefreshScrollView scroll = detail.findViewById(R.id.redpacket_detail_scrollview);
        // The first page lists 30 of the 31 people, so one person is left for the next page.
        waitUntil(() -> people.getCount() == 30);
        assertEquals("12.50", text(root, R.id.redpacket_detail_money));
        assertEquals("100.00元", text(root, R.id.redpacket_detail_sum_money));
        assertEquals("31个", text(root, R.id.redpacket_detail_get_count));
        assertEquals("9个", text(root, R.id.redpacket_detail_not_get_count));
        // BOTH allows a pull-up for more pages while more may exist. After the last page the mode
        // drops to PULL_FROM_START.
        assertEquals(PullToRefreshBase.Mode.BOTH, scroll.getMode());

        // The next page holds one person: it is appended and paging stops.
        new RedPacketGetRefreshListener(detail).onPullUpToRefresh(scroll);
        waitUntil(() -> people.getCount() == 31);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, scroll.getMode());

        root.findViewById(R.id.redpacket_detail_link).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link passes the packet's url from the server record as "uri_key".
        assertEquals(server.find("redpackets", "id", "1").get("url").getAsString(), web.getStringExtra("uri_key"));

        root.findViewById(R.id.redpacket_detail_my_record).performClick();
        assertEquals(MyRedPacketActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notGotDetailShowsThePacketAndALoggedOutUserIsSentToLogIn() throws Exception {
        logIn("1");
        final RedPacketNotGetDetailActivity detail = start(RedPacketNotGetDetailActivity.class, "2");
        final View root = detail.getWindow().getDecorView();
        // The waiting is done on the title because the detail text fills in only after the packet
        // loads.
        waitUntil(() -> "多湖超市周末红包".equals(text(root, R.id.redpacket_detail_title)));
        assertEquals("1个", text(root, R.id.redpacket_detail_get_count));
        assertEquals("4个", text(root, R.id.redpacket_detail_not_get_count));
        assertEquals(View.GONE, root.findViewById(R.id.redpacket_detail_link).getVisibility());
        assertEquals(1, ((ListView) detail.findViewById(R.id.redpacket_detail_listview)).getAdapter().getCount());
        root.findViewById(R.id.redpacket_detail_shop).performClick();
        // The shop click passes a shop_id, and the assertion only checks that the server has a
        // shop with that id.
        assertNotNull(server.find("shops", "shopid",
                shadowOf(detail).getNextStartedActivity().getStringExtra("shop_id")));

        // With the login bean cleared, each screen starts LoginActivity on creation. The latest
        // dialog is checked as not showing after each start.
        BaseApplication.getInstance().setLoginBean(null);
        RedPacketGetDetailActivity loggedOut = start(RedPacketGetDetailActivity.class, "1");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MyRedPacketActivity mine = start(MyRedPacketActivity.class, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The login screen is the only activity the logged-out screen started, so nothing else is
        // left in the queue.
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void myPacketsShowTheUsersTotalsAndBadges() throws Exception {
        logIn("1");
        final MyRedPacketActivity mine = start(MyRedPacketActivity.class, null);
        final View root = mine.getWindow().getDecorView();
        final ListView list = mine.findViewById(R.id.my_redpacket_listview);
        // The list and the count text are filled separately, so the test waits until both are
        // non-empty.
        waitUntil(() -> list.getAdapter().getCount() == 2 && !text(root, R.id.my_redpacket_count).isEmpty());
        assertEquals("2个", text(root, R.id.my_redpacket_count));
        assertEquals("17.70", text(root, R.id.my_redpacket_total_money));
        assertTrue(text(root, R.id.my_redpacket_luckbest_tv).contains("1"));
        // The scroll view here is DISABLED, so this list never pages.
        assertEquals(PullToRefreshBase.Mode.DISABLED,
                ((PullToRefreshScrollView) mine.findViewById(R.id.my_redpacket_scrollview)).getMode());

        // Latest first: the opening packet, where the user got the most; then the new year one,
        // where the user was the first.
        assertEquals("湖畔餐厅开业红包", rowText(list, 0, R.id.redpacket_title));
        assertEquals("12.50元", rowText(list, 0, R.id.redpacket_price));
        assertEquals("手气最佳", rowText(list, 0, R.id.repacket_flag_tv));
        assertEquals("手速最快", rowText(list, 1, R.id.repacket_flag_tv));

        // Row 1 is packet "3", and clicking it opens the claimed detail with that id.
        Intent open = clickRow(mine, list, 1);
        assertEquals(RedPacketGetDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
    }
}
