/*
 * Exercises the draw-shopping screens against the test server: term lists, a term's detail, the
 * cart, the countdown reveal and the user's records. Helpers start a screen with setup, read a
 * view's text or visibility, click a row with a freshly built row view, and take the last intent a
 * screen started. term returns a row of the server's draw_terms table, and tests edit such rows in
 * place to shape later answers. A term is opened by product id and term id; term id 0 resolves to
 * a concrete term, for product 1 term 3.
 */
package com.ralnevio.duolake.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.activity.MyOneShoppingActivity;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.home.AppShortcutEntity;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class OneShoppingTest extends ServerTestCase {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private OneShoppingDetailActivity detail(String prodId, String termId) throws Exception {
        Intent intent = new Intent();
        intent.putExtra(OneShoppingDetailActivity.KEY_ID, prodId);
        intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, termId);
        final OneShoppingDetailActivity detail = start(OneShoppingDetailActivity.class, intent);
        // The title is filled only after the detail reply arrives, so non-empty text means the
        // screen has loaded.
        waitUntil(() -> text(detail, R.id.one_shopping_detail_title).length() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshList) a.findViewById(R.id.oneshop_list)).getRefreshView();
    }

    private static void clickRow(ListView list, int position) {
        // A row view built by the adapter is passed, so click handlers that read the clicked view
        // find real content.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** True when the shown records tab lists count rows, its header included. */
    private static boolean records(Activity a, int count) {
        ListView list = (ListView) a.findViewById(R.id.oneshop_record_list);
        return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private JsonObject term(String termId) {
        // This is the server's own row object, so properties added to it change what the server
        // serves from then on.
        return server.find("draw_terms", "term_id", termId);
    }

    @Test
    public void mainListsTermsBeingDrawnAndOpenOnesAndOpensATerm() throws Exception {
        final OneShoppingMainActivity main = start(OneShoppingMainActivity.class, null);
        final ListView open = (ListView) main.findViewById(R.id.oneshop_main_open_list);
        final ListView ended = (ListView) main.findViewById(R.id.oneshop_main_end_list);
        // The two lists load separately; the wait ends only when both hold their rows.
        waitUntil(() -> open.getAdapter().getCount() == 3 && ended.getAdapter().getCount() == 2);
        View row = open.getAdapter().getView(2, null, open);
        // Row 2 of the open list is term 5 of product 3, with 3 of 5 shares sold.
        assertEquals("第1期 山地自行车", ((TextView) row.findViewById(R.id.oneshop_item_name)).getText().toString());
        assertEquals("已参与3/5人次", ((TextView) row.findViewById(R.id.oneshop_item_info)).getText().toString());

        clickRow(open, 2);
        Intent opened = next(main);
        assertEquals(OneShoppingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra(OneShoppingDetailActivity.KEY_ID));
        assertEquals("5", opened.getStringExtra(OneShoppingDetailActivity.KEY_TERM_ID));

        main.findViewById(R.id.oneshop_main_ended_more).performClick();
        final OneShoppingEndActivity end = start(OneShoppingEndActivity.class, next(main));
        waitUntil(() -> list(end).getAdapter().getCount() == 2);
        View drawn = list(end).getAdapter().getView(1, null, list(end));
        // A drawn term shows the winner and lucky number in place of the sold count.
        assertEquals("获奖者:小李 幸运号码:10000012",
                ((TextView) drawn.findViewById(R.id.oneshop_item_info)).getText().toString());
        clickRow(list(end), 1);
        assertEquals("1", next(end).getStringExtra(OneShoppingDetailActivity.KEY_TERM_ID));
    }

    @Test
    public void detailOfTheLatestTermShowsCountsBuyersAndAddsToTheCart() throws Exception {
        logIn("2");
        final OneShoppingDetailActivity detail = detail("1", "0");
        assertEquals("总需20人次", text(detail, R.id.one_shopping_detail_total_count));
        // Term 3 needs 20 shares and has 3 sold, so 20 - 3 = 17 remain.
        assertEquals("剩余17人次", text(detail, R.id.one_shopping_detail_remain_count));
        assertEquals(View.VISIBLE, visibility(detail, R.id.one_shopping_detail_add_cart_ly));
        // User 2 holds all three sold shares, listed as a single purchase.
        assertEquals("3", text(detail, R.id.one_shopping_detail_joined_count));
        final ListView buyers = (ListView) detail.findViewById(R.id.one_shopping_detail_buyerlist);
        waitUntil(() -> buyers.getAdapter().getCount() == 1);

        detail.findViewById(R.id.one_shopping_detail_add_cart_ly).performClick();
        waitForToast("已加入清单");
        JsonObject cart = server.find("draw_carts", "uid", "2");
        // The cart row names the concrete term 3, not 0, and starts at one share.
        assertEquals("3", cart.get("term_id").getAsString());
        assertEquals(1, cart.get("buy_count").getAsInt());

        detail.findViewById(R.id.one_shopping_detail_old_menu_ll).performClick();
        final OneShoppingCommentActivity comments = start(OneShoppingCommentActivity.class, next(detail));
        final ListView rows = (ListView) comments.findViewById(R.id.oneshop_record_list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        clickRow(rows, 0);
        OneShoppingCommentDetailActivity shown = start(OneShoppingCommentDetailActivity.class, next(comments));
        assertEquals("运气真好,手机已经收到了,很喜欢!", text(shown, R.id.oneshop_comment_detail_content));

        detail.findViewById(R.id.one_shopping_detail_old_ended_ll).performClick();
        final OneShoppingWinnerRecordActivity past = start(OneShoppingWinnerRecordActivity.class, next(detail));
        waitUntil(() -> list(past).getAdapter().getCount() == 1);
        clickRow(list(past), 0);
        Intent term = next(past);
        assertEquals("1", term.getStringExtra(OneShoppingDetailActivity.KEY_ID));
        assertEquals("1", term.getStringExtra(OneShoppingDetailActivity.KEY_TERM_ID));
    }

    @Test
    public void joiningOrOpeningTheCartWhileLoggedOutGoesToLogin() throws Exception {
        OneShoppingDetailActivity detail = detail("1", "0");
        assertEquals("登录以查看我的夺宝号!", text(detail, R.id.one_shopping_detail_nojoined_tip));
        detail.findViewById(R.id.one_shopping_detail_join_now_ly).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
        detail.findViewById(R.id.title_bar_right).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
        // Neither redirect created a cart row for term 3.
        assertNull(server.find("draw_carts", "term_id", "3"));

        // Logging in from the tip and coming back shows the user's own numbers of the term.
        detail.findViewById(R.id.one_shopping_detail_nojoined_tip).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
        logIn("2");
        // onRestart is called directly in place of returning from the login screen, and it reloads
        // the user's numbers.
        detail.onRestart();
        waitUntil(() -> "3".equals(text(detail, R.id.one_shopping_detail_joined_count)));
        assertEquals(View.GONE, visibility(detail, R.id.one_shopping_detail_nojoined_tip));
    }

    @Test
    public void joiningThroughTheCartFillsTheTermAndDrawsAWinnerWhoHoldsASoldNumber() throws Exception {
        logIn("1");
        OneShoppingDetailActivity detail = detail("3", "5");
        detail.findViewById(R.id.one_shopping_detail_join_now_ly).performClick();
        // Joining first adds the term to the cart and then starts the cart screen, so the started
        // intent is awaited.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        final OneShoppingShopCartActivity cart = start(OneShoppingShopCartActivity.class, next(detail));
        waitUntil(() -> cart.mShopMyCartList.size() == 1);
        ListView lines = (ListView) cart.findViewById(R.id.oneshop_cart_list);
        View line = lines.getAdapter().getView(0, null, lines);
        line.findViewById(R.id.oneshop_cart_item_plus).performClick();
        line.findViewById(R.id.oneshop_cart_item_plus).performClick();
        // The line starts at 1, and two taps leave it at 2, the shares term 5 still has unsold (5
        // - 3).
        assertEquals(2, cart.mShopMyCartList.get(0).buy_count);
        assertEquals("共1件商品,合计2元", text(cart, R.id.oneshop_cart_total));

        // With 1.70 left in the wallet the 2 yuan are refused and nothing is sold.
        JsonObject wallet = server.find("wallets", "uid", "1");
        wallet.addProperty("cost_amount", 66);
        cart.findViewById(R.id.oneshop_cart_settle).performClick();
        waitForToast("余额不足");
        // The refused payment sold nothing, so the term still shows 3 sold.
        assertEquals(3, term("5").get("actual_count").getAsInt());
        wallet.addProperty("cost_amount", 20);
        cart.findViewById(R.id.oneshop_cart_settle).performClick();
        final ListView paid = (ListView) cart.findViewById(R.id.oneshop_cart_paid_list);
        // A successful payment empties the cart and fills the paid list.
        waitUntil(() -> paid.getAdapter() != null && cart.mShopMyCartList.isEmpty());
        assertEquals("2人次", ((TextView) paid.getAdapter().getView(0, null, paid).findViewById(R.id.buy_number))
                .getText().toString());

        // The wallet's spent amount rises by the 2 yuan paid, from 20 to 22.
        assertEquals(22, wallet.get("cost_amount").getAsInt());
        JsonObject full = term("5");
        assertEquals(5, full.get("actual_count").getAsInt());
        // 3 + 2 = 5 of 5 shares fills the term, so it gets status 1, a winner and an open number.
        assertEquals(1, full.get("status").getAsInt());
        String winner = full.get("winner").getAsString();
        boolean held = false;
        // Of purchases 6 and 7, only one for term 5 by the winner counts, and its numbers must
        // include the open number.
        for (String id : new String[] {"6", "7"}) {
            JsonObject b = server.find("draw_purchases", "id", id);
            if (b.get("term_id").getAsString().equals("5") && b.get("uid").getAsString().equals(winner)) {
                held |= b.getAsJsonArray("numbers").toString().contains(full.get("open_number").getAsString());
            }
        }
        assertTrue(held);
        // Filling term 5 opens term 6 for the same product 3, with status 0.
        assertEquals(0, term("6").get("status").getAsInt());
        assertEquals("3", term("6").get("prod_id").getAsString());
    }

    @Test
    public void theCountdownReachingZeroAsksForTheRevealAndShowsTheWinner() throws Exception {
        // A reveal time one minute ahead puts the term in its counting-down state when the detail
        // opens.
        term("2").addProperty("reveal_at", System.currentTimeMillis() + 60000);
        final OneShoppingDetailActivity detail = detail("2", "2");
        assertEquals(View.VISIBLE, visibility(detail, R.id.one_shopping_detail_ending_ll));
        assertEquals(View.GONE, visibility(detail, R.id.one_shopping_detail_add_cart_ly));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of looper time, the countdown shows a running time rather than the
        // revealing message.
        assertNotEquals("正在揭晓...", text(detail, R.id.one_shopping_detail_ending_time));

        term("2").addProperty("reveal_at", 0);
        // Sixty seconds of looper time run the countdown out, and the screen then asks the server
        // for the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> detail.findViewById(R.id.one_shopping_detail_ended_ll).getVisibility() == View.VISIBLE);
        assertEquals("湖边老王", text(detail, R.id.one_shopping_detail_ended_winner_name));
        assertEquals("10000003", text(detail, R.id.one_shopping_detail_ended_term_no));
        assertEquals("4", text(detail, R.id.one_shopping_detail_ended_winner_join_count));
        // After the reveal the term moves on to status 2.
        assertEquals(2, term("2").get("status").getAsInt());
    }

    @Test
    public void aLongPressDeletesACartLineAndReturnGoesToTheMainScreen() throws Exception {
        logIn("1");
        detail("2", "0").findViewById(R.id.one_shopping_detail_add_cart_ly).performClick();
        waitForToast("已加入清单");
        detail("3", "0").findViewById(R.id.one_shopping_detail_add_cart_ly).performClick();
        // Both adds raise the same toast, so the second is awaited through its cart row on the
        // server.
        waitUntil(() -> server.find("draw_carts", "term_id", "5") != null);
        final OneShoppingShopCartActivity cart = start(OneShoppingShopCartActivity.class, null);
        waitUntil(() -> cart.mShopMyCartList.size() == 2);
        ListView lines = (ListView) cart.findViewById(R.id.oneshop_cart_list);
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.oneshop_cart_item_plus).performClick();
        lines.getOnItemLongClickListener().onItemLongClick(lines, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> cart.mShopMyCartList.size() == 1);
        assertNull(server.find("draw_carts", "term_id", "5"));
        assertEquals(2, cart.mShopMyCartList.get(0).buy_count);
        // Only the line with 2 shares remains, so the total is 2.
        assertEquals("共1件商品,合计2元", text(cart, R.id.oneshop_cart_total));

        cart.findViewById(R.id.oneshop_cart_return).performClick();
        assertEquals(OneShoppingMainActivity.class.getName(), next(cart).getComponent().getClassName());
        // Return starts the main screen and finishes the cart.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void myRecordsListJoinedTermsJoinAgainShowMyNumbersAndMyWins() throws Exception {
        logIn("2");
        final MyOneShoppingActivity mine = start(MyOneShoppingActivity.class, null);
        waitUntil(() -> records(mine, 5));
        ListView all = (ListView) mine.findViewById(R.id.oneshop_record_list);
        // Position 0 is the header, so position 1 is the first record.
        View first = all.getAdapter().getView(1, null, all);
        assertEquals("第1期 山地自行车", ((TextView) first.findViewById(R.id.oneshop_record_name)).getText().toString());
        first.findViewById(R.id.oneshop_record_numbers).performClick();
        final Dialog numbers = ShadowDialog.getLatestDialog();
        // The numbers dialog opens empty and fills once the server replies.
        waitUntil(() -> ((TextView) numbers.findViewById(R.id.oneshop_numbers_text)).getText().length() > 0);
        assertEquals("10000001  10000002  10000003",
                ((TextView) numbers.findViewById(R.id.oneshop_numbers_text)).getText().toString());

        // Adding the last record again puts term 3 in user 2's cart.
        all.getAdapter().getView(4, null, all).findViewById(R.id.oneshop_record_add).performClick();
        waitForToast("已加入清单");
        assertEquals("3", server.find("draw_carts", "uid", "2").get("term_id").getAsString());

        mine.findViewById(R.id.my_oneshop_tab_end).performClick();
        // The ended tab holds a header and one record.
        waitUntil(() -> records(mine, 2));
        ListView ended = (ListView) mine.findViewById(R.id.oneshop_record_list);
        clickRow(ended, 1);
        assertEquals("1", next(mine).getStringExtra(OneShoppingDetailActivity.KEY_TERM_ID));

        loadHomeData();
        // Every shortcut of type 11 is opened, and the first intent started is the one checked.
        for (AppShortcutEntity shortcut : BaseApplication.getInstance().getHomeResultBean().getShortcuts()) {
            if ("11".equals(shortcut.getMapping().getType())) {
                ShortcutNavigator.openShortcutMapping(mine, shortcut.getMapping());
            }
        }
        Intent opened = next(mine);
        assertEquals(OneShoppingMyWinnerRecordActivity.class.getName(), opened.getComponent().getClassName());
        final OneShoppingMyWinnerRecordActivity wins = start(OneShoppingMyWinnerRecordActivity.class, opened);
        waitUntil(() -> list(wins).getAdapter().getCount() == 1);
        clickRow(list(wins), 0);
        assertEquals("1", next(wins).getStringExtra(OneShoppingDetailActivity.KEY_ID));
    }
}
