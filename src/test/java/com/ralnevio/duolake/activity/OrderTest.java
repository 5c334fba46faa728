/*
 * Walks the shop's ordering paths end to end on top of ShopTestCase. These cover buying from a
 * product page, paying through PayTask, WXPayApi or the Stripe card screen, using coupons and
 * points, booking a store visit, working the cart and managing orders in My Orders. Each test
 * checks both the screens and the test server's stored records, and order ids are predictable: the
 * server already holds orders 1 and 2, and each new order takes the next id. The payment libraries
 * answer through static switches that the After method resets, so a paid setting never carries
 * into the next test.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.view.IListView;
import com.alipay.sdk.app.PayTask;
import com.stripe.android.Stripe;
import com.tencent.mm.opensdk.WXPayApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrderTest extends ShopTestCase {

    @After
    public void unpaidAgain() {
        // All three switches are reset after each test.
        PayTask.answerPaid(false);
        WXPayApi.answerPaid(false);
        Stripe.acceptCards = false;
    }

    /** Buys one of product 1 (168.00 + 10.00 shipping) through the detail screen's popup. */
    private OrderSubmitActivity buyProduct1() throws Exception {
        logInUser1();
        ProdDetailsActivity prod = start(ProdDetailsActivity.class, product("1", ProdDetailsActivity.NORMAL_COME));
        // The buy popup needs the product details, so the test waits for mProdShopDetailsEntity
        // before pressing buy.
        waitUntil(() -> prod.mProdShopDetailsEntity != null);
        prod.findViewById(R.id.now_buy_iv).performClick();
        prod.popupWindow.getContentView().findViewById(R.id.submit_tv).performClick();
        OrderSubmitActivity order = next(prod, OrderSubmitActivity.class);
        // A filled contact name shows that the order screen has loaded the user's address, which
        // submitting needs.
        waitUntil(() -> "王先生".equals(text(order, R.id.tv_name)));
        return order;
    }

    /** Opens the unpaid order from My Orders, where the order screen went when it was left unpaid. */
    private OrderSubmitActivity openUnpaidOrder(OrderSubmitActivity order) throws Exception {
        // The toast marks the submit as left unpaid. The order screen then opens My Orders, whose
        // only listed order must be this one, in the unpaid state.
        waitForToast("您取消了支付,但您的订单已经生成,请及时支付，订单保留时间为15分钟!");
        MyOrderActivity mine = next(order, MyOrderActivity.class);
        ListView list = mine.findViewById(R.id.order_list);
        waitUntil(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待付款", ((android.widget.TextView) row.findViewById(R.id.state_tv)).getText().toString());
        ((IListView) row.findViewById(R.id.order_item_lv)).performItemClick(null, 0, 0);
        return next(mine, OrderSubmitActivity.class);
    }

    /** Chooses card payment and submits; returns the card screen with a card typed in. */
    private StripePayActivity toCardScreen(OrderSubmitActivity order) throws Exception {
        ((ListView) order.findViewById(R.id.pay_way_list)).performItemClick(null, 2, 2);
        order.findViewById(R.id.submit_tv).performClick();
        waitUntil(order::isFinishing);
        StripePayActivity stripe = next(order, StripePayActivity.class);
        typeCard(stripe);
        return stripe;
    }

    /** Fills the card screen with a test card. */
    public static void typeCard(StripePayActivity stripe) {
        View root = stripe.getWindow().getDecorView();
        // Stripe's well-known test card number.
        type(root, R.id.stripe_card_et, "4242424242424242");
        type(root, R.id.stripe_month_et, "12");
        type(root, R.id.stripe_year_et, "2030");
        type(root, R.id.stripe_cvc_et, "123");
    }

    private static String lastDialogMessage() {
        // Reads the message of the most recent AlertDialog, where the payment and booking success
        // texts appear.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anUnpaidOrderWaitsInMyOrdersAndIsPaidFromThere() throws Exception {
        OrderSubmitActivity order = buyProduct1();
        // The total is 168.00 for the product plus 10.00 shipping, giving 178.0.
        assertEquals("¥178.0(含运费¥10.0)", text(order, R.id.count_price_tv));
        // With PayTask still answering unpaid, this submit creates order 3 at status 1 and leaves
        // it unpaid.
        order.findViewById(R.id.submit_tv).performClick();
        OrderSubmitActivity pay = openUnpaidOrder(order);
        assertEquals("178.00", server.find("orders", "orderid", "3").get("actual_fee").getAsString());
        assertEquals(1, server.find("orders", "orderid", "3").get("status").getAsInt());
        // Once PayTask answers paid, the reopened order goes through and the success dialog shows.
        PayTask.answerPaid(true);
        pay.findViewById(R.id.submit_tv).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付成功，我们将尽快安排给您发货", lastDialogMessage());
    }

    @Test
    public void weixinAndCardPaymentsAnswerUnpaidUnlessSetPaid() throws Exception {
        OrderSubmitActivity order = buyProduct1();
        ((ListView) order.findViewById(R.id.pay_way_list)).performItemClick(null, 1, 1);
        order.findViewById(R.id.submit_tv).performClick();
        waitForToast("您取消了支付,但您的订单已经生成,请及时支付，订单保留时间为15分钟!");
        assertEquals("weixin", server.find("orders", "orderid", "3").get("pay_way").getAsString());

        WXPayApi.answerPaid(true);
        // The second purchase becomes order 4 and is paid at once through WeChat.
        OrderSubmitActivity again = buyProduct1();
        ((ListView) again.findViewById(R.id.pay_way_list)).performItemClick(null, 1, 1);
        again.findViewById(R.id.submit_tv).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付成功，我们将尽快安排给您发货", lastDialogMessage());

        // The third purchase becomes order 5 and reaches the card screen with the 178.00 total.
        StripePayActivity stripe = toCardScreen(buyProduct1());
        assertEquals("¥178.00", text(stripe, R.id.stripe_money_tv));
        stripe.findViewById(R.id.stripe_pay_tv).performClick();
        // While Stripe.acceptCards is false the card is declined and order 5 stays at status 1.
        // Once it is true, the order moves to status 2 and the card screen opens the next screen
        // with code 2.
        waitForToast("Your card was declined.");
        assertEquals(1, server.find("orders", "orderid", "5").get("status").getAsInt());
        Stripe.acceptCards = true;
        stripe.findViewById(R.id.stripe_pay_tv).performClick();
        waitForToast("支付成功!");
        assertEquals(2, server.find("orders", "orderid", "5").get("status").getAsInt());
        assertEquals(2, shadowOf(stripe).getNextStartedActivity().getIntExtra("code", 0));
    }

    @Test
    public void aChosenCouponLowersTheTotalByItsAmount() throws Exception {
        OrderSubmitActivity order = buyProduct1();
        order.findViewById(R.id.get_coupon_icon).performClick();
        Intent asked = shadowOf(order).peekNextStartedActivity();
        // The coupon chooser is given the goods amount without shipping, 168.0.
        assertEquals("168.0", asked.getStringExtra("goodsAmount"));
        MineCouponActivity coupons = next(order, MineCouponActivity.class);
        ListView list = coupons.findViewById(R.id.coupon_list);
        waitUntil(() -> list.getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_use_btn).performClick();
        // Using the first coupon ends the chooser with result 257. The test hands that result back
        // to the order screen by hand through receiveResult.
        assertEquals(257, shadowOf(coupons).getResultCode());
        shadowOf(order).receiveResult(asked, 257, shadowOf(coupons).getResultIntent());
        assertEquals("湖鲜坊满100减20抵扣20元", text(order, R.id.coupon_tv));

        order.findViewById(R.id.submit_tv).performClick();
        // The 178 total minus the coupon's 20 gives 158.00, stored on order 3 with coupon_id 1.
        // The reopened order still shows the coupon and the line's attributes written out.
        OrderSubmitActivity placed = openUnpaidOrder(order);
        assertEquals("158.00", server.find("orders", "orderid", "3").get("actual_fee").getAsString());
        assertEquals("1", server.find("orders", "orderid", "3").get("coupon_id").getAsString());
        assertTrue(placed.findViewById(R.id.coupon_tv).isShown());
        ExpandableListView lines = placed.findViewById(R.id.lv_pay_order);
        assertEquals("规格\t4只装包装\t礼盒", ((android.widget.TextView) lines.getExpandableListAdapter()
                .getChildView(0, 0, false, null, lines).findViewById(R.id.cart_good_attr)).getText().toString());
    }

    @Test
    public void aPointsExchangeIsRefusedWithoutEnoughPoints() throws Exception {
        logInUser1();
        ProdDetailsActivity prod = start(ProdDetailsActivity.class,
                new Intent().putExtra("intent.detailId", "3").putExtra("come_in", "jifen_come"));
        waitUntil(() -> prod.mProdShopDetailsEntity != null);
        prod.findViewById(R.id.shop_buy_btn_tv).performClick();
        prod.popupWindow.getContentView().findViewById(R.id.submit_tv).performClick();
        OrderSubmitActivity order = next(prod, OrderSubmitActivity.class);
        waitUntil(() -> "王先生".equals(text(order, R.id.tv_name)));
        assertEquals("积分500", text(order, R.id.count_price_tv));
        order.findViewById(R.id.submit_tv).performClick();
        // User 1 lacks the points, so the submit is refused and no order 3 is stored.
        waitForToast("可用积分不够!");
        assertNull(server.find("orders", "orderid", "3"));
    }

    @Test
    public void aStoreVisitNeedsContactAndTimeThenIsBooked() throws Exception {
        logInUser1();
        ProdDetailsActivity prod = start(ProdDetailsActivity.class, product("4", ProdDetailsActivity.NORMAL_COME));
        waitUntil(() -> prod.mProdShopDetailsEntity != null);
        // For product 4 the buy button goes to the store-visit form instead of the popup.
        prod.findViewById(R.id.shop_buy_btn_tv).performClick();
        ToStoreOrderActivity visit = next(prod, ToStoreOrderActivity.class);
        View root = visit.getWindow().getDecorView();
        // Submit checks its fields in order, contact first and then the visit time, so each
        // missing field gets its own toast.
        visit.findViewById(R.id.submit_tv).performClick();
        waitForToast("请填写联系人!");
        type(root, R.id.store_contact_et, "王先生");
        type(root, R.id.store_phone_et, "13800000001");
        visit.findViewById(R.id.submit_tv).performClick();
        waitForToast("请选择到店时间!");
        type(root, R.id.store_date_et, "2026-12-20");
        type(root, R.id.store_time_et, "14:00");
        visit.findViewById(R.id.submit_tv).performClick();

        OrderSubmitActivity order = next(visit, OrderSubmitActivity.class);
        assertEquals("联  系  人: 王先生", text(order, R.id.link_man_tv));
        ((ListView) order.findViewById(R.id.pay_way_list)).performItemClick(null, 3, 3);
        order.mCouponId = "2";
        order.findViewById(R.id.submit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("购买成功,请您在约定的时间到店消费", lastDialogMessage());
        // Cash takes no coupon: the coupon is neither applied nor used.
        assertEquals("58.00", server.find("orders", "orderid", "3").get("actual_fee").getAsString());
        assertEquals("", server.find("coupons", "id", "2").get("used_time").getAsString());
        // The typed date and time are stored on order 3 as planned_date and planned_time.
        assertEquals("2026-12-20", server.find("orders", "orderid", "3").get("planned_date").getAsString());
        assertEquals("14:00", server.find("orders", "orderid", "3").get("planned_time").getAsString());
    }

    @Test
    public void theCartChangesCountsDeletesAndOrders() throws Exception {
        logInUser1();
        // call sends requests straight to the server to fill the cart before the screen opens.
        // attrs maps attribute ids to chosen value ids, and is empty for product 2.
        call("/find/addCart", "uid", "1", "id", "1", "count", "1", "attrs", "{\"11\":[\"111\"],\"12\":[\"121\"]}");
        call("/find/addCart", "uid", "1", "id", "2", "count", "2", "attrs", "{}");
        CartActivity cart = start(CartActivity.class, null);
        ListView list = cart.findViewById(R.id.cart_list);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("合计: ¥222.0", text(cart, R.id.cart_total_tv));
        // Plus on row 0 adds one more of product 1. The total rises by its 168 price, from 222 to
        // 390, and the stored count goes to 2.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cart_plus).performClick();
        waitUntil(() -> "合计: ¥390.0".equals(text(cart, R.id.cart_total_tv)));
        assertEquals(2, server.find("cart", "cartid", "1").get("number").getAsInt());

        // The long-click listener is fired directly for position 1; confirming the dialog deletes
        // cart row 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitForToast("删除成功");
        assertNull(server.find("cart", "cartid", "2"));
        waitUntil(() -> list.getCount() == 1);

        cart.findViewById(R.id.cart_settle_tv).performClick();
        OrderSubmitActivity order = next(cart, OrderSubmitActivity.class);
        waitUntil(() -> "王先生".equals(text(order, R.id.tv_name)));
        ((ListView) order.findViewById(R.id.pay_way_list)).performItemClick(null, 3, 3);
        order.mCouponId = "2";
        // With cash the coupon set on mCouponId is not applied. The order is placed at once with
        // status 2 and actual fee 2 × 168.00 + 10.00 = 346.00, the coupon stays unused, and user
        // 1's cart is emptied.
        order.findViewById(R.id.submit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitUntil(order::isFinishing);
        // The remaining line's attribute names are joined into shopAttrTxt.
        assertEquals("规格包装", order.shopAttrTxt);
        assertEquals(2, shadowOf(order).getNextStartedActivity().getIntExtra("code", 0));
        assertEquals(2, server.find("orders", "orderid", "3").get("status").getAsInt());
        assertEquals("346.00", server.find("orders", "orderid", "3").get("actual_fee").getAsString());
        assertEquals("", server.find("coupons", "id", "2").get("used_time").getAsString());
        assertNull(server.find("cart", "uid", "1"));
    }

    @Test
    public void aTwoShopCartIsPaidWholeAtTheTotalShown() throws Exception {
        logInUser1();
        // Product 5 is given 5 in stock on the server. The refused payment below must leave that
        // figure unchanged.
        server.find("products", "id", "5").addProperty("onhand", 5);
        call("/find/addCart", "uid", "1", "id", "5", "count", "1", "attrs", "{\"51\":[\"511\"]}");
        call("/find/addCart", "uid", "1", "id", "1", "count", "1", "attrs", "{\"11\":[\"111\"],\"12\":[\"121\"]}");
        call("/find/addCart", "uid", "1", "id", "2", "count", "2", "attrs", "{}");
        CartActivity cart = start(CartActivity.class, null);
        waitUntil(() -> ((ListView) cart.findViewById(R.id.cart_list)).getCount() == 3);
        // Shop 1 ships at its largest fee (10.00 for product 1 over 8.00 for product 5).
        assertEquals("合计: ¥261.0", text(cart, R.id.cart_total_tv));
        cart.findViewById(R.id.cart_settle_tv).performClick();
        OrderSubmitActivity order = next(cart, OrderSubmitActivity.class);
        waitUntil(() -> "王先生".equals(text(order, R.id.tv_name)));
        // A used coupon is refused before the cart, stock or sales change.
        order.mCouponId = "3";
        ((ListView) order.findViewById(R.id.pay_way_list)).performItemClick(null, 2, 2);
        // Row 2 sends the order to card payment, but the used coupon 3 makes the submit fail with
        // the toast before any screen opens.
        order.findViewById(R.id.submit_tv).performClick();
        waitForToast("服务器正在加紧修复中,请耐心等待!为了避免影响您购物,请选择其它支付方式!");
        // Cart row 3, product 2's sales count and product 5's stock all keep their values after
        // the refusal.
        assertNotNull(server.find("cart", "cartid", "3"));
        assertEquals(30, server.find("products", "id", "2").get("sale_count").getAsInt());
        assertEquals(5, server.find("products", "id", "5").get("onhand").getAsInt());
        // Every shop's coupon, whose threshold only the whole checkout's goods reach, comes off once.
        server.find("coupons", "id", "2").addProperty("required_money", "250");
        // Coupon 2 is set directly. Its threshold was raised to 250 just before, which only the
        // whole checkout's goods reach.
        order.mCouponId = "2";
        StripePayActivity stripe = toCardScreen(order);
        // The card screen charges the whole two-shop checkout at once.
        assertEquals("¥256.00", text(stripe, R.id.stripe_money_tv));
        Stripe.acceptCards = true;
        stripe.findViewById(R.id.stripe_pay_tv).performClick();
        waitForToast("支付成功!");
        // The checkout becomes orders 3 and 4, one per shop. The single card payment marks both
        // paid and sets coupon 2's used_time.
        assertEquals(2, server.find("orders", "orderid", "3").get("status").getAsInt());
        assertEquals(2, server.find("orders", "orderid", "4").get("status").getAsInt());
        assertNotEquals("", server.find("coupons", "id", "2").get("used_time").getAsString());
    }

    @Test
    public void anOrderShowsItsLineWithoutAttributes() throws Exception {
        logInUser1();
        // getAsJsonObject returns the stored element itself, so removing goods_attr changes order
        // 2's first line too. That same object is then appended as a second line of order 1.
        JsonObject plain = server.find("orders", "orderid", "2").getAsJsonArray("sub").get(0).getAsJsonObject();
        plain.remove("goods_attr");
        server.find("orders", "orderid", "1").getAsJsonArray("sub").add(plain);
        // isMy with code 3 opens My Orders on the tab that lists order 1.
        MyOrderActivity mine = start(MyOrderActivity.class, new Intent().putExtra("isMy", true).putExtra("code", 3));
        ListView list = mine.findViewById(R.id.order_list);
        waitUntil(() -> list.getCount() == 1);
        ((IListView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_item_lv)).performItemClick(null, 0, 0);
        ExpandableListView lines = next(mine, OrderSubmitActivity.class).findViewById(R.id.lv_pay_order);
        // Group 1 is the appended line. Its attribute text comes out empty, since goods_attr was
        // removed.
        View row = lines.getExpandableListAdapter().getChildView(1, 0, false, null, lines);
        assertEquals("莲子羹", ((TextView) row.findViewById(R.id.cart_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.cart_good_attr)).getText().toString());
    }

    @Test
    public void myOrdersConfirmEvaluateAndDelete() throws Exception {
        logInUser1();
        MyOrderActivity mine = start(MyOrderActivity.class, new Intent().putExtra("isMy", true).putExtra("code", 3));
        ListView list = mine.findViewById(R.id.order_list);
        waitUntil(() -> list.getCount() == 1);
        View toReceive = list.getAdapter().getView(0, null, list);
        // Order 1 is listed as waiting for receipt, with a confirm button.
        assertTrue(showsWord(toReceive, "确认收货"));
        toReceive.findViewById(R.id.sure_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitForToast("已确认收货");
        // Confirming moves order 1 to status 4 and drops it from this tab.
        assertEquals(4, server.find("orders", "orderid", "1").get("status").getAsInt());
        waitUntil(() -> list.getCount() == 0);

        // Tab 4 then lists two orders. The first shows no confirm button and opens on the detail
        // screen, where its line offers an evaluation.
        mine.findViewById(R.id.order_tab_4).performClick();
        waitUntil(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertFalse(showsWord(row, "确认收货"));
        ((IListView) row.findViewById(R.id.order_item_lv)).performItemClick(null, 0, 0);
        OrderSubmitActivity detail = next(mine, OrderSubmitActivity.class);
        ExpandableListView lines = detail.findViewById(R.id.lv_pay_order);
        View line = lines.getExpandableListAdapter().getChildView(0, 0, false, null, lines);
        assertTrue(showsWord(line, "评价"));
        line.findViewById(R.id.cs_put_discuss_iv).performClick();
        EvaluateOrderActivity evaluate = next(detail, EvaluateOrderActivity.class);
        type(evaluate.getWindow().getDecorView(), R.id.evaluate_content_et, "很好喝");
        evaluate.findViewById(R.id.title_bar_right).performClick();
        waitForToast("评价成功!");
        // A posted evaluation finishes the detail screen, moves order 2 to status 5 and stores the
        // comment with score "10". Reloading tab 4 then leaves one order.
        assertTrue(detail.isFinishing());
        assertEquals(5, server.find("orders", "orderid", "2").get("status").getAsInt());
        assertEquals("10", server.find("product_comments", "content", "很好喝").get("score").getAsString());

        mine.findViewById(R.id.order_tab_4).performClick();
        waitUntil(() -> list.getCount() == 1);
        IListView items1 = list.getAdapter().getView(0, null, list).findViewById(R.id.order_item_lv);
        // A long click on the order's item line, followed by the confirm, deletes order 1 from the
        // server.
        items1.getOnItemLongClickListener().onItemLongClick(items1, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitForToast("订单已删除");
        assertNull(server.find("orders", "orderid", "1"));
    }
}
