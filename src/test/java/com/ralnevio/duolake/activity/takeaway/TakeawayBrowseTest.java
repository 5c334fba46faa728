/*
 * Drives the takeaway browsing screens under Robolectric: the home shop list, one shop's goods and
 * cart, and keyword search with its history. Each test starts an activity with the shared start
 * helper, waits with waitUntil for its asynchronous loads, acts on views, and then reads the
 * intent the activity started next from its shadow. Data comes from the base class's server and
 * from the cart and search-history databases, which the tests seed and read directly. The
 * assertions depend on the seeded data: ten shops on the first page, four goods for shop 1 and
 * three hot words.
 */
package com.ralnevio.duolake.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.database.TakeSearchHistoryDB;
import com.ralnevio.duolake.data.database.TakeawayShopcartDB;
import com.ralnevio.duolake.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayHotSerachBean;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TakeawayBrowseTest extends TakeawayTestCase {

    @Test
    public void homeListsTheNearestShopsFirstAndOpensOne() throws Exception {
        // The location is set before start so that the home screen's first load already uses it.
        locate(22.56, 113.93);
        final TakeAwayMainActivity home = start(TakeAwayMainActivity.class, null);
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.lsv_takeaway_shop)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header and footer rows, so they are
        // subtracted to count only shops; the wait ends when the first page of ten has arrived.
        waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        // clickRow adds the header count, so row 0 is the first shop and not a header.
        clickRow(list, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TakeAwayShopMainActivity.class.getName(), next.getComponent().getClassName());
        // The shop screen receives the whole shop bean under "item_key", and the first row must be
        // this shop.
        assertEquals("镇东面馆", ((TakeAwayOutShopBean) next.getSerializableExtra("item_key")).name);
    }

    @Test
    public void aShopKeepsTheChosenCountsInItsCartAndGoesToTheOrder() throws Exception {
        // Only the id is set, so the shop screen has to load the rest, including its goods, by
        // itself.
        TakeAwayOutShopBean onlyId = new TakeAwayOutShopBean();
        onlyId.id = 1;
        final TakeAwayShopMainActivity shop = start(TakeAwayShopMainActivity.class,
                new Intent().putExtra("item_key", onlyId));
        final ListView goods = (ListView) shop.findViewById(R.id.lv_goods);
        // Shop 1 has four goods; populateItems then lays out the row views so that getChildAt can
        // reach each row's plus and minus buttons.
        waitUntil(() -> goods.getAdapter().getCount() == 4);
        shadowOf(goods).populateItems();
        // Row 0 goes up twice; row 2 goes up once and back down to zero, so it must leave the cart
        // and only one entry remains.
        goods.getChildAt(0).findViewById(R.id.tv_goods_plus).performClick();
        goods.getChildAt(0).findViewById(R.id.tv_goods_plus).performClick();
        goods.getChildAt(2).findViewById(R.id.tv_goods_plus).performClick();
        goods.getChildAt(2).findViewById(R.id.tv_goods_minus).performClick();
        // Two of the first good at 35 each gives 70.
        assertEquals("共￥70", text(shop, R.id.tv_cart_total));
        // The cart is keyed by the shop id as a string; mapping each stored row to goods_number
        // and getting "[2]" proves there is exactly one row, with count 2.
        assertEquals("[2]", TakeawayShopcartDB.getInstance(shop).queryAll("1").stream().map(g -> g.goods_number)
                .collect(java.util.stream.Collectors.toList()).toString());

        // buySubList in the passed entity holds only the goods whose count is above zero, so the
        // good taken back to zero is left out.
        shop.findViewById(R.id.tv_go_order).performClick();
        TakeAwayCommitOrderEntity entity = (TakeAwayCommitOrderEntity) shadowOf(shop).getNextStartedActivity()
                .getSerializableExtra("order_info_show");
        assertEquals(1, entity.buySubList.size());
        assertEquals("玛格丽特披萨", entity.buySubList.get(0).goods_name);

        // The order-success broadcast names shop 1; the receiver clears that shop's cart, and the
        // total dropping to zero shows it, so the test waits for it.
        shop.sendBroadcast(new Intent("com.ralnevio.duolake.takeaway.ordersuccess.broadcast")
                .putExtra("com.ralnevio.duolake.takeaway.ordersuccess.data.shopid", "1"));
        waitUntil(() -> "共￥0".equals(text(shop, R.id.tv_cart_total)));
    }

    @Test
    public void searchShowsHotWordsSavesTheWordAndPagesThroughResults() throws Exception {
        final TakeAwaySearchActivity search = start(TakeAwaySearchActivity.class, null);
        // Hot words load asynchronously into the public list field.
        waitUntil(() -> search.awayHotBeanList.size() == 3);
        type(search.getWindow().getDecorView(), R.id.et_search, "面");
        // The keyword goes into history at once, checked without a wait; the result screen starts
        // only after the search returns.
        search.findViewById(R.id.tv_search_name).performClick();
        assertEquals("面", TakeSearchHistoryDB.getInstance(search).queryAll().get(0).keyword);
        // peek leaves the intent queued, so the following get still returns it.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("面", next.getStringExtra("key_word"));
        assertEquals(10, ((List<?>) next.getSerializableExtra("search_info")).size());

        final TakeAwaySearchResultActivity result = start(TakeAwaySearchResultActivity.class, next);
        PullToRefreshListView pull = (PullToRefreshListView) result.findViewById(R.id.lsv_takeaway_info);
        // Calling the pull-up callback directly asks for the next page without a touch gesture.
        result.onPullUpToRefresh(pull);
        // Eleven entries means the next page was appended to the ten and did not replace them.
        waitUntil(() -> result.shopList.size() == 11);
        Set<String> names = new HashSet<String>();
        for (TakeAwayOutShopBean shop : result.shopList) {
            names.add(shop.name);
        }
        // Eleven distinct names show that the added page did not repeat a first-page shop.
        assertEquals(11, names.size());
        // Row 10 is the appended shop; the id the shop screen receives must be that one.
        clickRow(pull.getRefreshableView(), 10);
        assertEquals(result.shopList.get(10).id, ((TakeAwayOutShopBean) shadowOf(result)
                .getNextStartedActivity().getSerializableExtra("item_key")).id);
    }

    @Test
    public void searchHistoryIsKeptSearchedAgainOnTapAndCleared() throws Exception {
        TakeAwayHotSerachBean word = new TakeAwayHotSerachBean();
        word.keyword = "鸡翅";
        // History is saved before the activity starts, so onCreate reads one entry and shows the
        // clear button.
        TakeSearchHistoryDB.getInstance(BaseApplication.getInstance()).save(word);
        final TakeAwaySearchActivity search = start(TakeAwaySearchActivity.class, null);
        ListView history = (ListView) search.findViewById(R.id.lv_host_search);
        assertEquals(1, search.searchHistoryList.size());
        assertEquals(View.VISIBLE, search.clearHistoryTv.getVisibility());

        // Tapping a history row runs that keyword's search again, and the first result is checked.
        clickRow(history, 0);
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        List<?> shops = (List<?>) shadowOf(search).getNextStartedActivity().getSerializableExtra("search_info");
        assertEquals("湖边披萨", ((TakeAwayOutShopBean) shops.get(0)).name);

        // Clearing empties both the in-memory list and the database and hides the button.
        search.clearHistoryTv.performClick();
        assertEquals(0, search.searchHistoryList.size());
        assertEquals(0, TakeSearchHistoryDB.getInstance(search).queryAll().size());
        assertEquals(View.GONE, search.clearHistoryTv.getVisibility());
    }
}
