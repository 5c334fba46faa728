/*
 * Exercises the takeaway order list and the order details screen: per-status tabs, confirming
 * receipt and then evaluating, paying an unpaid order within its time window, and the links to the
 * shop, the chat and a phone call. Details screens are opened by the details helper with the order
 * record read from the server under the "entity" extra. Several tests first change that record
 * through server.find, and later reads see the change. Results travel as they do in the app: the
 * test takes the intent started for a result and answers it through receiveResult.
 */
package com.ralnevio.duolake.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.MineCouponActivity;
import com.ralnevio.duolake.activity.im.ChatMsgWindowActivity;
import com.ralnevio.duolake.data.CouponBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeawayOrderBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

public class TakeawayOrderListTest extends TakeawayTestCase {

    @After
    public void answerUnpaid() {
        // One test sets the Alipay answer to paid; resetting after each test keeps the next one
        // starting unpaid.
        PayTask.answerPaid(false);
    }

    /**
     * record looks these ids up by "orderid", because they are longer than three characters.
     */
    private TakeAwayOrderDetailsActivity details(String orderId) {
        return start(TakeAwayOrderDetailsActivity.class, new Intent().putExtra("entity",
                record("takeaway_orders", orderId, TakeawayOrderBean.class)));
    }

    private static void confirmDialog() {
        // Presses sure on the most recently shown dialog, so it must come after the click that
        // opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
    }

    @Test
    public void eachTabListsTheUsersOrdersOfItsStatusAndOpensOne() throws Exception {
        logIn();
        // take_type 3 selects the starting tab, where order 1001 comes first.
        final TakeAwayOrderListActivity list = start(TakeAwayOrderListActivity.class, new Intent().putExtra("take_type", 3));
        waitUntil(() -> "1001".equals(firstOrder(list)));
        // Switching to the finished tab reloads the list, with 1002 first.
        list.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> "1002".equals(firstOrder(list)));

        clickRow(orders(list), 0);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // Opening an order uses request code 1010, and the list handles only a result that carries
        // it.
        assertEquals(1010, opened.requestCode);
        assertEquals("1002", ((TakeawayOrderBean) opened.intent.getSerializableExtra("entity")).orderid);
        // Result code 2 switches the list to the to-be-paid tab, seen as that tab's text turning
        // red.
        shadowOf(list).receiveResult(opened.intent, 1010, new Intent().putExtra("code", 2));
        assertEquals(list.getResources().getColor(R.color.red_e9), ((TextView) list.findViewById(R.id.tv_tobepay)).getCurrentTextColor());
    }

    private static ListView orders(TakeAwayOrderListActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.lsv_order)).getRefreshableView();
    }

    private static String firstOrder(TakeAwayOrderListActivity list) {
        // The first data row sits right after the headers; anything that is not an order gives
        // null, so waitUntil keeps polling until data arrives.
        Object row = orders(list).getItemAtPosition(orders(list).getHeaderViewsCount());
        return row instanceof TakeawayOrderBean ? ((TakeawayOrderBean) row).orderid : null;
    }

    @Test
    public void confirmingReceiptShowsTheRewardAndTheEvaluationClosesTheOrder() throws Exception {
        logIn();
        final TakeAwayOrderDetailsActivity details = details("1001");
        // Order 1001 starts as already sent, where the commit button confirms receipt.
        assertTrue(shown(details, R.id.tv_already_send));
        details.findViewById(R.id.tv_commit_btn).performClick();
        confirmDialog();
        // The button's new label shows the confirmation went through, and the reward dialog is
        // then the latest dialog.
        waitUntil(() -> "评价订单".equals(text(details, R.id.tv_commit_btn)));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("已赠送您5元优惠劵2张!\n增加70积分\n增加5经验",
                ((TextView) reward.findViewById(R.id.common_dialog_message)).getText().toString());
        JsonObject order = server.find("takeaway_orders", "orderid", "1001");
        assertEquals(190, server.find("users", "id", "1").get("score").getAsInt());
        // The coupon list as the takeaway asks for it: the shop's new coupons, no coupon of the shops.
        MineCouponActivity coupons = start(MineCouponActivity.class, new Intent().putExtra("useCoupon", true)
                .putExtra("KEY_SHOP_ID", "1").putExtra("KEY_TYPE", 3).putExtra("goodsAmount", "70"));
        // The coupon list opened with the takeaway's extras shows two coupons, the shop's return
        // coupon first.
        final ListView couponList = coupons.findViewById(R.id.coupon_list);
        waitUntil(() -> couponList.getCount() == 2);
        assertEquals("湖边披萨返券", ((CouponBean) couponList.getItemAtPosition(0)).getCoupon_name());

        // The same button now opens the evaluation screen for a result.
        details.findViewById(R.id.tv_commit_btn).performClick();
        ShadowActivity.IntentForResult evaluate = shadowOf(details).getNextStartedActivityForResult();
        final TakeAwayOrderEvaluationActivity evaluation = start(TakeAwayOrderEvaluationActivity.class, evaluate.intent);
        // Submitting empty content is refused with a toast and the screen stays open.
        evaluation.findViewById(R.id.title_bar_right).performClick();
        assertEquals("请填写评价内容!", ShadowToast.getTextOfLatestToast());
        type(evaluation.getWindow().getDecorView(), R.id.et_content, "很快,很香");
        evaluation.findViewById(R.id.title_bar_right).performClick();
        // Submitting is asynchronous; the screen finishes only after the server has marked the
        // order evaluated.
        waitUntil(evaluation::isFinishing);
        // order is the JsonObject the server holds, so the change shows without another find.
        assertEquals(1, order.get("is_cmt").getAsInt());
        // Passing on the evaluation's result makes the details screen finish with code 1 for the
        // list.
        shadowOf(details).receiveResult(evaluate.intent, shadowOf(evaluation).getResultCode(), shadowOf(evaluation).getResultIntent());
        assertTrue(details.isFinishing());
        assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("code", 0));
    }

    @Test
    public void anUnpaidOrderPaysWithinItsWindowAndLosesThePayButtonWhenItEnds() throws Exception {
        logIn();
        JsonObject order = server.find("takeaway_orders", "orderid", "1003");
        // Status 1 with "alipay" makes 1003 an unpaid order that is paid through PayTask.
        order.addProperty("order_status", 1);
        order.addProperty("pay_way", "alipay");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // add_time is 14 minutes 50 seconds ago, ten seconds before a 15-minute window runs out.
        order.addProperty("add_time", format.format(new Date(System.currentTimeMillis() - 14 * 60 * 1000L - 50000)));
        TakeAwayOrderDetailsActivity ending = details("1003");
        assertTrue(shown(ending, R.id.rlayout_count_time));
        // Advancing the main looper 12 seconds takes the countdown past zero, which hides the
        // bottom bar with the pay button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.GONE, ending.findViewById(R.id.rlayout_bottom_bar).getVisibility());
        ending.findViewById(R.id.title_bar_left).performClick();
        // Leaving an expired order returns code 2 to the list.
        assertEquals(2, shadowOf(ending).getResultIntent().getIntExtra("code", 0));

        // A current add_time gives almost the whole window, so the countdown shows 15 or just
        // under it, hence the pattern.
        order.addProperty("add_time", format.format(new Date()));
        final TakeAwayOrderDetailsActivity paying = details("1003");
        assertEquals("立即支付", text(paying, R.id.tv_commit_btn));
        assertTrue(text(paying, R.id.tv_count_down_time).matches("1[45]:\\d\\d:\\d\\d"));
        // With PayTask answering paid, the screen finishes and opens the order list.
        PayTask.answerPaid(true);
        paying.findViewById(R.id.tv_commit_btn).performClick();
        waitUntil(paying::isFinishing);
        assertEquals(TakeAwayOrderListActivity.class.getName(),
                shadowOf(paying).getNextStartedActivity().getComponent().getClassName());

        // With "stripe" the pay button opens the card screen with the order id and KEY_TYPE 3
        // instead of calling PayTask.
        order.addProperty("pay_way", "stripe");
        TakeAwayOrderDetailsActivity byCard = details("1003");
        byCard.findViewById(R.id.tv_commit_btn).performClick();
        Intent card = shadowOf(byCard).getNextStartedActivity();
        assertEquals("1003", card.getStringExtra("KEY_ORDERID"));
        assertEquals(3, card.getIntExtra("KEY_TYPE", 0));
    }

    @Test
    public void theDetailsOpenTheShopTheChatAndACallToTheShop() throws Exception {
        logIn();
        final TakeAwayOrderDetailsActivity details = details("1002");
        // The shop is loaded before its screen opens, hence the wait.
        details.findViewById(R.id.tv_to_store).performClick();
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("湖边披萨", ((TakeAwayOutShopBean) shadowOf(details).getNextStartedActivity()
                .getSerializableExtra("item_key")).name);

        details.findViewById(R.id.llayout_call_esq).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatMsgWindowActivity.class.getName(), chat.getComponent().getClassName());
        ChatMsgWindowActivity window = start(ChatMsgWindowActivity.class, chat);
        type(window.getWindow().getDecorView(), R.id.chatwindow_input_et, "几点送到?");
        window.findViewById(R.id.chatwindow_send_btn).performClick();
        // A stored message to 101 shows that the chat opened from the order reaches the shop's
        // account.
        waitUntil(() -> server.find("im_messages", "to", "101") != null);

        details.findViewById(R.id.llayout_call_shop).performClick();
        // Calling asks for confirmation first; the call intent starts only after sure is pressed.
        confirmDialog();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-2661234", call.getDataString());
    }
}
