/*
 * Drives the main screen under Robolectric against the test server from ServerTestCase, checking
 * what each tab shows and where its items lead. Most tests call start, which builds the activity
 * and waits for the application's home data bean before any view is read. The texts helper gathers
 * the text of every shown TextView under a view, so content checks are plain contains calls on a
 * list. Navigation is checked through the shadow's next started intent instead of running the next
 * screen. The exception is logging out, where a second activity is built on its own and acts on
 * application state that the main screen shares.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends ServerTestCase {

    /**
     * Setup returning does not mean the home data has arrived, so waiting on getHomeResultBean
     * keeps every caller from reading empty lists.
     */
    private MainActivity start() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> BaseApplication.getInstance().getHomeResultBean() != null);
        return main;
    }

    /**
     * Walks the tree depth first. Text is added only from views that isShown reports visible
     * through their whole parent chain, so pages in hidden tabs are left out. Returns the list it
     * was given so calls can be written inline.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void homeShowsTheServersAdsShortcutsProductsAndShops() throws Exception {
        MainActivity main = start();
        List<String> shown = texts(main.findViewById(R.id.main_content), new ArrayList<String>());
        // The first assert passes the collected list as its message, so a failure prints
        // everything that was on screen.
        assertTrue(shown.toString(), shown.contains("湖畔美食节"));
        assertTrue(shown.contains("二手"));
        assertTrue(shown.contains("便民黄页"));
        assertTrue(shown.contains("莲子羹"));
        assertTrue(shown.contains("湖鲜坊"));
        // The centre title must start at or after the right edge of the left button, which means
        // the two title-bar views do not overlap after layout.
        assertTrue(main.findViewById(R.id.title_bar_center).getLeft() >= main.findViewById(R.id.title_bar_left).getRight());
        // Shops are shown as the server's records stand: nobody has collected them yet.
        assertTrue(shown.contains("收藏0"));
    }

    @Test
    public void turningThePhoneKeepsOneSetOfTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the home tab to be selected before recreate ensures the first instance has
        // finished building its tabs.
        waitUntil(() -> controller.get().findViewById(R.id.main_tab_home).isSelected());
        final MainActivity main = controller.recreate().get();
        waitUntil(() -> main.findViewById(R.id.main_tab_home).isSelected());
        // Three children in the content container after recreate means the restored instance did
        // not add a second set of tab pages on top of the first.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.main_content)).getChildCount());
    }

    @Test
    public void aShortcutOpensItsScreen() throws Exception {
        MainActivity main = start();
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.home_shortcut_grid);
        // Child 6 of the shortcut grid is the one expected to open the house list.
        grid.getChildAt(6).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineTabSendsAStrangerToLogIn() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_tab_mine).performClick();
        // With nobody logged in, the collect row leads to the login screen instead of the
        // collection.
        main.findViewById(R.id.my_collect_item).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheLoggedInUsersCountsOrdersAndLogOut() throws Exception {
        logIn("1");
        final MainActivity main = start();
        main.findViewById(R.id.main_tab_mine).performClick();
        final TextView points = (TextView) main.findViewById(R.id.jifen_number_tv);
        // The points view becomes visible only once the user's figures are filled in, so it serves
        // as the signal that the tab has loaded.
        waitUntil(() -> points.getVisibility() == View.VISIBLE);
        assertEquals("积分:120", points.getText().toString());
        assertEquals("47.70元", ((TextView) main.findViewById(R.id.my_money_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.reveiving_number_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.completed_number_tv)).getText().toString());
        // For this user the payment and cart badges are gone rather than showing a count.
        assertEquals(View.GONE, main.findViewById(R.id.payment_number_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cart_count_number_tv).getVisibility());
        assertEquals("湖边老王", ((TextView) main.findViewById(R.id.nick_name_tv)).getText().toString());
        main.findViewById(R.id.my_order_item).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The orders row opens My Orders with code 1 in the intent.
        assertEquals(1, orders.getIntExtra("code", 0));
        // Logging out happens on a separately built settings activity. The main screen must then
        // bring back its login prompt by itself, and the application must drop its login bean.
        Robolectric.buildActivity(MineSelfSettingActivity.class).setup().get().findViewById(R.id.self_logout_tv).performClick();
        waitUntil(() -> main.findViewById(R.id.my_login_tv).isShown());
        assertNull(BaseApplication.getInstance().getLoginBean());
    }

    @Test
    public void forumTabShowsTheBoardsAndTheRecommendedPosts() throws Exception {
        final MainActivity main = start();
        main.findViewById(R.id.main_tab_forum).performClick();
        // The recommended posts arrive asynchronously, so the list's texts are gathered again on
        // each check until the expected title appears. The boards in the pager are checked after
        // that.
        waitUntil(() -> texts(main.findViewById(R.id.forum_listview), new ArrayList<String>()).contains("湖边晨跑有伴吗"));
        assertTrue(texts(main.findViewById(R.id.forum_viewpager), new ArrayList<String>()).contains("湖边闲聊"));
        main.findViewById(R.id.forum_all).performClick();
        assertEquals(ForumSortListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreShowsTheAppAndOpensTheNotices() throws Exception {
        // start is called only to load the home data; its activity is not used.
        start();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("多湖", ((TextView) more.findViewById(R.id.more_name_tv)).getText().toString());
        more.findViewById(R.id.more_notification_tv).performClick();
        assertEquals(MoreNotificationActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
