/*
 * Drives the second-hand screens against the test server and checks which post ids their lists
 * show. The shown helper reads ids straight from a list's adapter. openAndWait builds a screen and
 * blocks until its list holds an expected row count, so every assertion runs on loaded data. A
 * delete goes through the row's long-press listener and then the confirm button of the dialog it
 * raises, in that order.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class UsedTest extends ServerTestCase {

    /**
     * The view found is a pull-to-refresh wrapper; its rows live in the inner ListView it returns.
     */
    private static ListView list(Activity screen) {
        return ((com.ralnevio.duolake.view.listview.PullToRefreshList) screen.findViewById(R.id.my_house_list_lv))
                .getRefreshView();
    }

    /** The ids of the posts a used list shows, top to bottom. */
    private static List<String> shown(Activity screen) {
        ListView list = list(screen);
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is cast to the used-list bean, so an adapter holding any other item type
            // would throw here.
            ids.add(((com.ralnevio.duolake.data.used.UsedListItemBean) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    private <T extends Activity> T openAndWait(Class<T> cls, Intent intent, final int rows) throws Exception {
        final T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // setup has already run create, start and resume, but rows arrive later from the server,
        // so the count must be waited on.
        waitUntil(() -> list(screen).getAdapter().getCount() == rows);
        return screen;
    }

    private void deleteRow(MyUsedActivity screen, int position) {
        ListView list = list(screen);
        // The listener is called directly, with no row view and with the position doubling as the
        // id; it must raise the dialog before the next line looks for it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
    }

    @Test
    public void myUsedPostDeletedIsGoneFromTheListAndAStaleDeleteIsRefused() throws Exception {
        logIn("1");
        // Opened before the delete, so its list still holds post 2 after the server has dropped
        // it.
        MyUsedActivity stale = openAndWait(MyUsedActivity.class, null, 3);
        MyUsedActivity mine = openAndWait(MyUsedActivity.class, null, 3);
        assertEquals("[1, 2, 3]", shown(mine).toString());

        deleteRow(mine, 1);
        waitForToast(mine.getString(R.string.toast_delete_success));
        assertEquals("[1, 3]", shown(mine).toString());
        assertNull(server.find("used", "id", "2"));
        // A freshly opened screen loads only two rows, which shows the removal reached the server
        // and not just the adapter.
        assertEquals("[1, 3]", shown(openAndWait(MyUsedActivity.class, null, 2)).toString());

        // Position 1 of the stale list is still post 2, which no longer exists, so the server
        // refuses and the list stays as it was.
        deleteRow(stale, 1);
        waitForToast("删除失败，该二手信息不存在");
        assertEquals("[1, 2, 3]", shown(stale).toString());
        // Post 3 now sits at position 1 on the server; that it survives shows the delete matched
        // by id, not by position.
        assertNotNull(server.find("used", "id", "3"));

        // In the updated list, position 1 is post 3, so the detail screen must receive id 3.
        list(mine).performItemClick(null, 1, 1);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(UsedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("intent.detailId"));
    }

    @Test
    public void myUsedPostsNeedALogin() {
        MyUsedActivity screen = Robolectric.buildActivity(MyUsedActivity.class).setup().get();
        // No logIn call ran, so building the screen redirects straight to the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMarketListsItsCategoriesNewestFirstAndOpensAPost() throws Exception {
        assertEquals("[1, 4, 2, 5, 3]", shown(openAndWait(UsedSortListActivity.class, null, 5)).toString());
        UsedListActivity market = openAndWait(UsedListActivity.class,
                new Intent().putExtra("intent.parentId", new int[] { 1, 3 }), 3);
        assertEquals("[1, 4, 3]", shown(market).toString());

        list(market).performItemClick(null, 1, 1);
        final UsedDetailActivity post = Robolectric.buildActivity(UsedDetailActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        final TextView title = post.findViewById(R.id.used_title_tv);
        waitUntil(() -> "冬季羽绒服".equals(title.getText().toString()));
        assertEquals("¥150", ((TextView) post.findViewById(R.id.used_price_tv)).getText().toString());
        assertEquals("联系人：小李 13800000002", ((TextView) post.findViewById(R.id.used_contact_tv)).getText().toString());

        UsedListActivity empty = openAndWait(UsedListActivity.class,
                new Intent().putExtra("intent.parentId", new int[] { 9 }), 0);
        // The empty layout can turn visible after the count reaches zero, so it is waited on
        // separately.
        waitUntil(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }
}
