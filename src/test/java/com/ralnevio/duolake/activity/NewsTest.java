/*
 * Exercises the local news list and the story screen against the test server. It covers paging,
 * the hot and new orders, choosing a category from the popup or through a parent id in the intent,
 * retrying after a failed load, and loading a story by id. The Before method loads the home data
 * ahead of each test. Tests read the activity's newsListItem and mInfoList fields directly and
 * wait on them, because each load finishes asynchronously.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.data.NewsBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends ServerTestCase {

    @Before
    public void homeData() throws Exception {
        loadHomeData();
    }

    /**
     * A null intent opens the list on its default first category.
     */
    private NewsLocalActivity open(Intent intent) {
        return Robolectric.buildActivity(NewsLocalActivity.class, intent).setup().get();
    }

    /**
     * Collects titles in list order so a whole ordering can be compared as one string.
     */
    private static List<String> titles(NewsLocalActivity news) {
        List<String> titles = new ArrayList<String>();
        for (NewsBean item : news.newsListItem) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private void waitForFirst(final NewsLocalActivity news, final String title) throws Exception {
        // Checking for an empty list first keeps get(0) from throwing while a load is still
        // running. Comparing the first title tells one finished ordering apart from another.
        waitUntil(() -> !news.newsListItem.isEmpty() && title.equals(news.newsListItem.get(0).getTitle()));
    }

    @Test
    public void localNewsPagesThroughTheFirstCategoryAndOpensAStory() throws Exception {
        final NewsLocalActivity news = open(null);
        assertEquals("本地新闻", ((TextView) news.findViewById(R.id.select_type_txt)).getText().toString());
        // The first page holds 10 stories.
        waitUntil(() -> news.newsListItem.size() == 10);
        assertEquals("湖滨公园改造完工", news.newsListItem.get(0).getTitle());
        assertEquals(PullToRefreshBase.Mode.BOTH, news.mInfoList.getMode());

        // Pulling up fetches the next page and takes the list from 10 to 12 stories. After that
        // the mode drops to pull-from-start only.
        news.onPullUpToRefresh(news.mInfoList);
        waitUntil(() -> news.newsListItem.size() == 12);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, news.mInfoList.getMode());

        // Row 1 of the list view is the first story: row 0 is the pull header.
        ListView list = news.mInfoList.getRefreshableView();
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsdetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The story's id reaches the detail screen as a string extra.
        assertEquals("1", detail.getStringExtra("intent.detailId"));

        NewsdetailsActivity story = Robolectric.buildActivity(NewsdetailsActivity.class, detail).setup().get();
        assertEquals("湖滨公园改造完工",
                ((TextView) story.findViewById(R.id.news_detail_title_tv)).getText().toString());
        // The story's web page is loaded from the portal address, with the story's id as the id
        // parameter.
        assertEquals("http://www.app-portal.example/wweb_8/news.php?accid=92&id=1",
                shadowOf((android.webkit.WebView) story.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void hotAndNewOrdersGiveTheServersTwoOrders() throws Exception {
        NewsLocalActivity news = open(null);
        waitForFirst(news, "湖滨公园改造完工");
        // Switching to hot reorders the list, shows the hot marker and hides the new marker;
        // switching back restores the newest-first order.
        news.findViewById(R.id.news_hot).performClick();
        waitForFirst(news, "环湖绿道全线贯通");
        assertEquals("[环湖绿道全线贯通, 新城区公交线路调整, 社区义诊活动周末举行]", titles(news).subList(0, 3).toString());
        assertEquals(View.VISIBLE, news.findViewById(R.id.hot_img).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.new_img).getVisibility());

        news.findViewById(R.id.news_new).performClick();
        waitForFirst(news, "湖滨公园改造完工");
        assertEquals("[湖滨公园改造完工, 多湖镇迎来首场冬雪, 老街夜市重新开放]", titles(news).subList(0, 3).toString());
    }

    @Test
    public void aChosenCategoryOrTheShortcutsCategoryIsShown() throws Exception {
        final NewsLocalActivity news = open(null);
        waitUntil(() -> news.newsListItem.size() == 10);
        news.findViewById(R.id.news_type).performClick();
        PopupWindow popup = shadowOf(news.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.type_list)).performItemClick(null, 1, 1);
        waitForFirst(news, "菜市场价格平稳");
        assertEquals(3, news.newsListItem.size());
        assertEquals("民生", ((TextView) news.findViewById(R.id.select_type_txt)).getText().toString());
        news.findViewById(R.id.news_type).performClick();
        ListView types = shadowOf(news.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_list);
        // When the popup is reopened, the chosen row is drawn in the selected colour.
        assertEquals(news.getColor(R.color.news_type_selected),
                ((TextView) types.getAdapter().getView(1, null, types)).getCurrentTextColor());

        // A parent id of 3 in the intent preselects that category in place of the first one.
        final NewsLocalActivity shortcut = open(new Intent().putExtra("intent.parentId", "3"));
        assertEquals("活动", ((TextView) shortcut.findViewById(R.id.select_type_txt)).getText().toString());
        waitForFirst(shortcut, "湖畔跑步节报名开启");
        assertEquals(1, shortcut.newsListItem.size());

        // Once the category holds no news, a refresh empties the list.
        server.find("news", "id", "16").addProperty("type", 2);
        // Changing story 16's type on the server moves it out of the shortcut's category. The
        // refresh then finds nothing, shows the no-data toast and clears the list.
        shortcut.onPullDownToRefresh(shortcut.mInfoList);
        waitForToast(shortcut.getString(R.string.toast_no_data));
        assertEquals(0, shortcut.newsListItem.size());
    }

    @Test
    public void aFailedLoadOffersToLoadAgain() throws Exception {
        // Nothing answers on port 1 of the loopback address, so the first load fails and the
        // failure dialog appears.
        System.setProperty("duolake.server", "http://127.0.0.1:1");
        final NewsLocalActivity news = open(null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(news.getString(R.string.news_network_failed),
                ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());

        // The server address is restored before the dialog's confirm is pressed, so the retry
        // fetches the first page of 10.
        System.setProperty("duolake.server", server.address());
        dialog.findViewById(R.id.common_dialog_sure).performClick();
        waitUntil(() -> news.newsListItem.size() == 10);
    }

    @Test
    public void aStoryOpenedByItsIdAloneIsLoadedFromTheServer() throws Exception {
        final NewsdetailsActivity story = Robolectric.buildActivity(NewsdetailsActivity.class,
                new Intent().putExtra("intent.detailId", "16")).setup().get();
        final TextView title = story.findViewById(R.id.news_detail_title_tv);
        waitUntil(() -> "湖畔跑步节报名开启".equals(title.getText().toString()));
        // Given only an id, the screen fetches the story and fills the title and date from the
        // server's answer.
        assertEquals("2026-11-25 10:00", ((TextView) story.findViewById(R.id.news_detail_date_tv)).getText().toString());

        Robolectric.buildActivity(NewsdetailsActivity.class, new Intent().putExtra("intent.detailId", "99")).setup();
        // An id the server does not hold leads to a toast, and the server keeps no record for it
        // afterwards.
        waitForToast("新闻不存在");
        assertNull(server.find("news", "id", "99"));
    }
}
