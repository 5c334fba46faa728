/*
 * Covers the house screens against the test server: the paged and filtered list, the user's own
 * houses with pull refresh, open and long-press delete, publishing through chooser activities, and
 * the detail screen's refresh and call. Pulls are real touch gestures built by drag, so the
 * pull-to-refresh views see down, move and up events as from a finger. Filters and choices go
 * through the list's popup window and through HouseChooseActivity results that are fed back by
 * hand. The tests that log in do so before the first activity starts.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.data.house.HouseListItemBean;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HouseTest extends ServerTestCase {

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The intent may be null; several tests start their activity that way.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Drags the view down (dy > 0) or up (dy < 0) from its middle. */
    static void drag(View view, float dy) {
        // Twenty moves 10 ms apart, then the up event at 250 ms, all at x 10; for example dy 600
        // starts at half the height and ends 600 px lower, and dy -600 pulls up by the same
        // distance.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    private static List<String> ids(List<HouseListItemBean> houses) {
        // Keeps the list order, so the string comparisons in the tests check order as well as
        // membership.
        List<String> ids = new ArrayList<String>();
        for (HouseListItemBean h : houses) {
            ids.add(h.getId());
        }
        return ids;
    }

    private String field(String houseId, String name) {
        // The house must exist on the server, because get(name) is read straight off the found
        // record.
        return server.find("houses", "id", houseId).get(name).getAsString();
    }

    @Test
    public void myHousesPageRefreshOpenAndDeleteThePressedRow() throws Exception {
        logIn("1");
        final MyHouseActivity activity = start(MyHouseActivity.class, null);
        waitUntil(() -> activity.houseList.size() == 3);
        // Newest first: user 1 owns houses 11, 7 and 4.
        assertEquals("[11, 7, 4]", ids(activity.houseList).toString());

        // A house added on the server shows after a pull down.
        JsonObject added = server.find("houses", "id", "1");
        // Giving house 1 to user 1 on the server adds it to the user's list only after a reload,
        // which the pull down then triggers.
        added.addProperty("uid", "1");
        drag(activity.findViewById(R.id.my_house_list_lv), 600);
        waitUntil(() -> activity.houseList.size() == 4);

        ListView list = ((PullToRefreshList) activity.findViewById(R.id.my_house_list_lv)).getRefreshView();
        // A null view is enough here: row 0 is house 11, whose id goes to the detail screen as
        // intent.detailId.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("intent.detailId"));

        // Row 2 of [11, 7, 4, 1] is house 7.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitUntil(() -> activity.houseList.size() == 3);
        assertEquals("[11, 4, 1]", ids(activity.houseList).toString());
        assertNull(server.find("houses", "id", "7"));
        assertNotNull(server.find("houses", "id", "4"));
    }

    @Test
    public void myHousesWithoutLoginOpenTheLogin() {
        // No login is set, so the screen at once starts LoginActivity instead of asking for
        // houses.
        MyHouseActivity activity = start(MyHouseActivity.class, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void houseListPagesAndEachFilterNarrowsIt() throws Exception {
        final HouseListActivity activity = start(HouseListActivity.class, null);
        waitUntil(() -> activity.houseInfoList.size() == 10);
        PullToRefreshList pull = activity.findViewById(R.id.house_list_lv);
        ListView list = pull.getRefreshView();
        // Selecting row 9 and idling lets the list settle at its end, where the upward drag pages
        // in the last two of twelve houses.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(pull, -600);
        waitUntil(() -> activity.houseInfoList.size() == 12);

        // Rent 800-1500: houses 12, 11, 8, 6, 2.
        chooseFilter(activity, R.id.house_rent_tv, 2);
        waitUntil(() -> ids(activity.houseInfoList).toString().equals("[12, 11, 8, 6, 2]"));
        for (HouseListItemBean h : activity.houseInfoList) {
            double rent = Double.parseDouble(field(h.getId(), "rent"));
            assertTrue(rent >= 800 && rent <= 1500);
        }
        // Each filter label shows the chosen choice; row 0 resets it to the plain label and brings
        // back the full first page of 10.
        assertEquals("800-1500元", activity.house_rent_tv.getText().toString());
        chooseFilter(activity, R.id.house_rent_tv, 0);
        waitUntil(() -> activity.houseInfoList.size() == 10);
        assertEquals("租金", activity.house_rent_tv.getText().toString());

        // One room: houses 12, 10, 8, 4, 1.
        chooseFilter(activity, R.id.house_room_tv, 1);
        waitUntil(() -> ids(activity.houseInfoList).toString().equals("[12, 10, 8, 4, 1]"));
        chooseFilter(activity, R.id.house_room_tv, 0);
        waitUntil(() -> activity.houseInfoList.size() == 10);

        // Agents: houses 12, 9, 8, 6, 3, 2.
        chooseFilter(activity, R.id.house_sort_from_tv, 2);
        waitUntil(() -> ids(activity.houseInfoList).toString().equals("[12, 9, 8, 6, 3, 2]"));
        assertEquals("中介", activity.house_sort_from_tv.getText().toString());
    }

    private void chooseFilter(final HouseListActivity activity, int tab, int row) throws Exception {
        // The tab click must open myPopupWindow; the waits then ensure its list has loaded before
        // a row is clicked.
        activity.findViewById(tab).performClick();
        assertTrue(activity.myPopupWindow.isShowing());
        // The rent and room lists have five rows each, and the source list has three.
        final int rows = tab == R.id.house_rent_tv ? 5 : tab == R.id.house_room_tv ? 5 : 3;
        waitUntil(() -> activity.filterList.getAdapter().getCount() == rows);
        // Row 0 of any list clears that filter, as the rent and room checks show.
        activity.filterList.performItemClick(null, row, row);
    }

    @Test
    public void publishAHouseThatTheListThenShows() throws Exception {
        logIn("2");
        final HouseListActivity list = start(HouseListActivity.class, null);
        waitUntil(() -> list.houseInfoList.size() == 10);
        list.findViewById(R.id.title_bar_right).performClick();
        Intent toPublish = shadowOf(list).getNextStartedActivityForResult().intent;
        final HousePublishActivity publish = start(HousePublishActivity.class, toPublish);
        View root = publish.getWindow().getDecorView();
        type(root, R.id.house_publish_title_et, "湖边新房");
        type(root, R.id.house_publish_rent_et, "1100");
        type(root, R.id.house_publish_community_et, "湖畔花园");
        type(root, R.id.house_publish_contact_et, "李女士");
        type(root, R.id.house_publish_mobile_et, "13800000002");
        publish.findViewById(R.id.title_bar_right).performClick();
        // Title, rent, community, contact and phone alone are not enough; room, identity and
        // orientation must be chosen too.
        waitForToast("请把房屋信息填写完整");

        // Flags 103, 104 and 101 pick the room, identity and orientation lists; room row 1 is
        // stored as "2" and identity row 0 as "1".
        pick(publish, R.id.house_publish_room_tv, 103, 1);
        pick(publish, R.id.house_publish_identity_tv, 104, 0);
        pick(publish, R.id.house_publish_orientation_tv, 101, 1);
        assertEquals("两室", ((TextView) root.findViewById(R.id.house_publish_room_tv)).getText().toString());
        publish.findViewById(R.id.title_bar_right).performClick();
        waitUntil(publish::isFinishing);
        JsonObject saved = server.find("houses", "title", "湖边新房");
        assertEquals("2", saved.get("room").getAsString());
        assertEquals("1", saved.get("identity").getAsString());
        assertEquals("南", saved.get("orientation").getAsString());
        assertEquals("2", saved.get("uid").getAsString());

        // The list reloads only when it gets the publish result, after which the new house comes
        // first.
        shadowOf(list).receiveResult(toPublish, Activity.RESULT_OK, null);
        waitUntil(() -> "湖边新房".equals(list.houseInfoList.isEmpty() ? null : list.houseInfoList.get(0).getTitle()));
    }

    /** Opens the chooser from a publish field, picks a row and hands the answer back. */
    private void pick(HousePublishActivity publish, int field, int flag, int row) {
        publish.findViewById(field).performClick();
        Intent toChoose = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(flag, toChoose.getIntExtra("flag", 0));
        HouseChooseActivity choose = start(HouseChooseActivity.class, toChoose);
        ListView names = choose.findViewById(R.id.house_choose_lv);
        names.performItemClick(null, row, row);
        assertEquals(flag, shadowOf(choose).getResultCode());
        shadowOf(publish).receiveResult(toChoose, flag, shadowOf(choose).getResultIntent());
    }

    @Test
    public void houseDetailRefreshesAndCallsTheContact() throws Exception {
        Intent intent = new Intent().putExtra("intent.detailId", "3");
        final HouseDetailActivity activity = start(HouseDetailActivity.class, intent);
        final TextView title = activity.findViewById(R.id.house_detail_title_tv);
        // The title is set once the detail reply for house 3 arrives.
        waitUntil(() -> "新城区三室精装".equals(title.getText().toString()));
        assertEquals("2600元/月", ((TextView) activity.findViewById(R.id.house_detail_rent_tv)).getText().toString());

        // Changing the title on the server shows only after the pull down on the scroll view
        // reloads the detail.
        server.find("houses", "id", "3").addProperty("title", "新城区三室精装已降价");
        drag(activity.findViewById(R.id.house_detail_sv), 600);
        waitUntil(() -> "新城区三室精装已降价".equals(title.getText().toString()));

        activity.findViewById(R.id.house_detail_call_tv).performClick();
        // The call waits for confirmation, and then dials the contact's number straight away with
        // ACTION_CALL.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }
}
