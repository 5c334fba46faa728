/*
 * Covers the takeaway order submission screen: how the total, deductions, return coupons and one
 * chosen coupon combine, the refusals for a missing address or invoice title, and placing orders
 * by cash, WeChat, Alipay and Stripe card. The order helper starts the screen with two of shop 1's
 * first good; answer and place stand in for the screens it opens for a result by feeding results
 * straight back. The payment classes expose switches that tests turn on, and the After method
 * turns all three off so every test starts unpaid. After submitting, the server records and the
 * shop's cart table are checked.
 */
package com.ralnevio.duolake.activity.takeaway;

import static com.ralnevio.duolake.activity.OrderTest.typeCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.StripePayActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.CouponBean;
import com.ralnevio.duolake.data.database.TakeawayShopcartDB;
import com.ralnevio.duolake.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeAwaySubEntity;
import com.stripe.android.Stripe;
import com.tencent.mm.opensdk.WXPayApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class TakeawayOrderTest extends TakeawayTestCase {

    @After
    public void answerUnpaid() {
        // Each switch goes back to unpaid or declining, whichever test set it.
        WXPayApi.answerPaid(false);
        PayTask.answerPaid(false);
        Stripe.acceptCards = false;
    }

    /** The order screen for two pizzas of shop 1 (35 each, shipping 5). */
    private TakeAwayCommitOrderActivity order() {
        TakeAwayCommitOrderEntity entity = new TakeAwayCommitOrderEntity();
        entity.shopInfoBean = record("takeaway_shops", "1", TakeAwayOutShopBean.class);
        // The first good of the shop record is changed in place and becomes the only bought item;
        // its count of 2 drives the totals.
        TakeAwaySubEntity pizza = entity.shopInfoBean.goods.get(0);
        pizza.goods_number = "2";
        entity.buySubList = new ArrayList<TakeAwaySubEntity>();
        entity.buySubList.add(pizza);
        return start(TakeAwayCommitOrderActivity.class, new Intent().putExtra("order_info_show", entity));
    }

    /** Opens a screen for result and answers as it would. */
    private Intent answer(TakeAwayCommitOrderActivity order, int viewId, int resultCode, String key, Object value) {
        order.findViewById(viewId).performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        // The cast lets one helper put any bean under the given key; a value that is not
        // Serializable fails here.
        Intent data = new Intent().putExtra(key, (java.io.Serializable) value);
        // receiveResult is matched to the request intent, so the click must have started a screen.
        shadowOf(order).receiveResult(request, resultCode, data);
        return request;
    }

    private static CouponBean coupon(int id, String money) {
        // Only id, number, name and money are set; a bare CouponBean with none of them is what the
        // tests send for no coupon.
        CouponBean coupon = new CouponBean();
        coupon.setId(id);
        coupon.setCoupon_no("C" + id);
        coupon.setCoupon_name("店铺券");
        coupon.setMoney(money);
        return coupon;
    }

    @Test
    public void totalsTakeTheDeductionTierTheGiftTheReturnCouponsAndOneCoupon() throws Exception {
        logIn();
        TakeAwayCommitOrderActivity order = order();
        // 2 × 35 plus 5 shipping gives 75.
        assertEquals("订单总计 75元", text(order, R.id.tv_order_total));
        assertEquals("订单详情(3个商品)", text(order, R.id.tv_order_details_title));
        ListView flags = (ListView) order.findViewById(R.id.lv_flag_info);
        // The one flag row is the deduction that takes 75 down to the 70 paid.
        assertEquals(1, flags.getAdapter().getCount());
        assertEquals("实际付款 70元", text(order, R.id.tv_actual_payment));
        assertEquals("满60返5元优惠券2张,下次购买即可使用!", text(order, R.id.tv_reach_money));

        // Code 257 is the coupon result; the request carries the amount after the deduction, 70.0.
        Intent request = answer(order, R.id.rlayout_coupon, 257, "coupon", coupon(7, "10"));
        assertEquals("70.0", request.getStringExtra("goodsAmount"));
        // 70 − 10 = 60, and the coupon adds a second flag row.
        assertEquals("实际付款 60元", text(order, R.id.tv_actual_payment));
        assertEquals("店铺券抵扣10元", text(order, R.id.tv_coupon_money));
        assertEquals(2, flags.getAdapter().getCount());
        // A second coupon replaces the first.
        answer(order, R.id.rlayout_coupon, 257, "coupon", coupon(8, "5"));
        // 70 − 5 = 65, and the count stays at 2, so the old coupon's row was replaced rather than
        // joined.
        assertEquals("实际付款 65元", text(order, R.id.tv_actual_payment));
        assertEquals(2, flags.getAdapter().getCount());
        // Choosing no coupon takes it off.
        answer(order, R.id.rlayout_coupon, 257, "coupon", new CouponBean());
        assertEquals("实际付款 70元", text(order, R.id.tv_actual_payment));
        assertEquals(1, flags.getAdapter().getCount());
    }

    @Test
    public void submittingWithoutAnAddressOrACompanyTitleIsRefused() throws Exception {
        logIn();
        TakeAwayCommitOrderActivity order = order();
        // With no address the submit is refused before the invoice is checked.
        order.findViewById(R.id.tv_commit_order_btn).performClick();
        assertEquals("请选择配送地址!", ShadowToast.getTextOfLatestToast());

        ((ToggleButton) order.findViewById(R.id.toggleBtn_need)).setChecked(true);
        ((RadioButton) order.findViewById(R.id.rb_type_company)).setChecked(true);
        // Asking for an invoice with the company type shows the company name field, and leaving it
        // empty blocks submitting.
        assertEquals(View.VISIBLE, order.findViewById(R.id.et_bill).getVisibility());
        order.findViewById(R.id.tv_commit_order_btn).performClick();
        assertEquals("请填写发票抬头的公司名称!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCashOrderWithAChosenAddressIsPlacedAndEmptiesTheCart() throws Exception {
        logIn();
        TakeAwaySubEntity inCart = record("takeaway_shops", "1", TakeAwayOutShopBean.class).goods.get(0);
        inCart.goods_number = "2";
        // A cart row for shop 1 is stored first, so that emptying it on success can be checked.
        TakeawayShopcartDB.getInstance(BaseApplication.getInstance()).save("1", inCart);
        final TakeAwayCommitOrderActivity order = order();

        order.findViewById(R.id.llayout_add_address).performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        // The address screen is given the shop's delivery scope.
        assertEquals("3公里", request.getStringExtra("scope"));
        final TakeAwayAddressManagerActivity addresses = start(TakeAwayAddressManagerActivity.class, request);
        final ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        // Picking a row finishes the address screen with code 501 and the address, which is passed
        // on unchanged.
        assertEquals(501, shadowOf(addresses).getResultCode());
        shadowOf(order).receiveResult(request, 501, shadowOf(addresses).getResultIntent());
        assertEquals("多湖镇湖滨路8号2栋301", text(order, R.id.tv_address));
        answer(order, R.id.rlayout_coupon, 257, "coupon", record("coupons", "2", CouponBean.class));

        // Row 3 of the pay ways is cash; the other tests use rows 0 to 2 for Alipay, WeChat and
        // card.
        clickRow((ListView) order.findViewById(R.id.lv_pay_way), 3);
        order.findViewById(R.id.tv_commit_order_btn).performClick();
        waitUntil(order::isFinishing);
        Intent placed = shadowOf(order).getNextStartedActivity();
        assertEquals(TakeAwayOrderSuccedActivity.class.getName(), placed.getComponent().getClassName());
        // The screen passes the fee as "65.0", while the server stores "65".
        assertEquals("65.0", ((TakeAwayOrderInfoEntity) placed.getSerializableExtra("entity")).actual_fee);
        assertEquals("65", server.find("takeaway_orders", "orderid", "1004").get("actual_fee").getAsString());
        // The chosen coupon 2 is marked used on the server.
        assertFalse(server.find("coupons", "id", "2").get("used_time").getAsString().isEmpty());
        assertEquals(2, server.find("takeaway_orders", "orderid", "1004").getAsJsonArray("sub").size());
        assertEquals(0, TakeawayShopcartDB.getInstance(order).queryAll("1").size());

        TakeAwayOrderSuccedActivity done = start(TakeAwayOrderSuccedActivity.class, placed);
        done.findViewById(R.id.tv_look_order).performClick();
        // View order opens the order list with take_type 2.
        assertEquals(2, shadowOf(done).getNextStartedActivity().getIntExtra("take_type", 0));
    }

    /** Places the order with the stored address and the pay way of row payRow; the screen opened next. */
    private String place(TakeAwayCommitOrderActivity order, int payRow) throws Exception {
        // The address comes back through answer with code 501 and stored address 1, so the address
        // screen is skipped.
        answer(order, R.id.llayout_add_address, 501, "entity", record("takeaway_addresses", "1", TakeAwayAddressBean.class));
        clickRow((ListView) order.findViewById(R.id.lv_pay_way), payRow);
        order.findViewById(R.id.tv_commit_order_btn).performClick();
        waitUntil(order::isFinishing);
        // peek keeps the intent queued, so a caller can still take it with get.
        return shadowOf(order).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void paidWeixinOpensTheOrderPlacedScreenCancelledAlipayAndPaidCardTheOrderList() throws Exception {
        logIn();
        WXPayApi.answerPaid(true);
        // With WeChat paying, the order goes straight to the placed screen.
        assertEquals(TakeAwayOrderSuccedActivity.class.getName(), place(order(), 1));
        // Alipay left unpaid counts as cancelled: the order exists with status 1, the list opens
        // and a toast warns.
        assertEquals(TakeAwayOrderListActivity.class.getName(), place(order(), 0));
        assertEquals("您取消了支付,但您的订单已经生成,请及时支付，订单保留时间为15分钟!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.find("takeaway_orders", "orderid", "1005").get("order_status").getAsInt());

        TakeAwayCommitOrderActivity byCard = order();
        // The card order opens the Stripe screen rather than finishing through an SDK answer.
        assertEquals(StripePayActivity.class.getName(), place(byCard, 2));
        StripePayActivity stripe = start(StripePayActivity.class, shadowOf(byCard).getNextStartedActivity());
        typeCard(stripe);
        stripe.findViewById(R.id.stripe_pay_tv).performClick();
        // While acceptCards is false the card is declined and the screen stays; after it is set to
        // true a retry pays.
        waitForToast("Your card was declined.");
        Stripe.acceptCards = true;
        stripe.findViewById(R.id.stripe_pay_tv).performClick();
        waitForToast("支付成功!");
        // A paid card order moves to status 2.
        assertEquals(2, server.find("takeaway_orders", "orderid", "1006").get("order_status").getAsInt());
        assertEquals(TakeAwayOrderListActivity.class.getName(),
                shadowOf(stripe).getNextStartedActivity().getComponent().getClassName());
    }
}
