/*
 * Tests the wallet screen against the test server. It checks the figures shown for a logged-in
 * user, the recharge flow through PayTask, and which record rows are hidden or disabled when their
 * amounts are zero. The wallet helper logs a user in, builds the activity and waits until the
 * total is filled, so every test starts from loaded figures. PayTask's answer is a static switch,
 * and the After method sets it back to unpaid so no test inherits a paid answer.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyMoneyTest extends ServerTestCase {

    @After
    public void unpaid() {
        PayTask.answerPaid(false);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ActivityController<MyMoneyActivity> wallet(String uid) throws Exception {
        logIn(uid);
        final ActivityController<MyMoneyActivity> money = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        // The total view starts out empty; non-empty text marks that the wallet request has been
        // answered.
        waitUntil(() -> !text(money.get().getWindow().getDecorView(), R.id.count_money_tv).isEmpty());
        return money;
    }

    @Test
    public void walletShowsTheUsersFiguresAndAPaidRechargeRaisesThem() throws Exception {
        ActivityController<MyMoneyActivity> wallet = wallet("1");
        final MyMoneyActivity money = wallet.get();
        final View root = money.getWindow().getDecorView();
        assertEquals("47.70", text(root, R.id.count_money_tv));
        assertEquals("17.7", text(root, R.id.my_money_tv));
        assertEquals("50.0", text(root, R.id.my_recharge_tv));
        assertEquals("20.0", text(root, R.id.my_consumption_tv));
        root.findViewById(R.id.look_recharge_layout).performClick();
        // Both record rows open a screen that is handed an https address under uri_key.
        assertTrue(shadowOf(money).getNextStartedActivity().getStringExtra("uri_key").startsWith("https://"));
        root.findViewById(R.id.look_consumption_layout).performClick();
        assertTrue(shadowOf(money).getNextStartedActivity().getStringExtra("uri_key").startsWith("https://"));

        root.findViewById(R.id.input_iv).performClick();
        MyMoneyRechargeActivity recharge = Robolectric.buildActivity(MyMoneyRechargeActivity.class).setup().get();
        type(recharge.getWindow().getDecorView(), R.id.recharge_money_et, "30");
        recharge.findViewById(R.id.recharge_submit_btn).performClick();
        // While PayTask answers unpaid, the recharge screen stays open and the stored deposit
        // stays at 50.
        waitForToast("支付未完成");
        assertFalse(recharge.isFinishing());
        assertEquals(50, server.find("wallets", "uid", "1").get("deposit_amount").getAsInt());

        PayTask.answerPaid(true);
        recharge.findViewById(R.id.recharge_submit_btn).performClick();
        // With a paid answer the recharge screen finishes and the deposit goes from 50 to 80. The
        // wallet, still open, then refreshes: the total becomes 47.70 + 30 = 77.70 and recharges
        // become 50.0 + 30 = 80.0.
        waitUntil(recharge::isFinishing);
        assertEquals(80, server.find("wallets", "uid", "1").get("deposit_amount").getAsInt());
        waitUntil(() -> "77.70".equals(text(root, R.id.count_money_tv)));
        assertEquals("80.0", text(root, R.id.my_recharge_tv));

        // A closed wallet no longer hears of recharges.
        wallet.pause().stop().destroy();
        // sendBroadcast returns false when no receiver matches, so this checks that the destroyed
        // wallet unregistered its recharge receiver.
        assertFalse(LocalBroadcastManager.getInstance(money).sendBroadcast(new Intent("csl.recharge.money.broadcast")));
    }

    @Test
    public void rowsOfZeroAmountsAreHiddenAndDisabled() throws Exception {
        ActivityController<MyMoneyActivity> money = wallet("2");
        View root = money.get().getWindow().getDecorView();
        assertEquals("29.46", text(root, R.id.count_money_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.look_redpacket_record).getVisibility());
        // For user 2 the recharge record row is gone and both record layouts refuse clicks, while
        // the red packet row stays.
        assertEquals(View.GONE, root.findViewById(R.id.look_recharge_record).getVisibility());
        assertFalse(root.findViewById(R.id.look_recharge_layout).isEnabled());
        assertFalse(root.findViewById(R.id.look_consumption_layout).isEnabled());
        money.pause().stop().destroy();
    }
}
