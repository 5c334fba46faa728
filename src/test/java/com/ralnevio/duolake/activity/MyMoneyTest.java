package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyMoneyTest extends ServerTestCase {

    @After
    public void unpaid() {
        PayTask.answerPaid(false);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MyMoneyActivity wallet(String uid) throws Exception {
        logIn(uid);
        final MyMoneyActivity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        waitUntil(() -> !text(money.getWindow().getDecorView(), R.id.count_money_tv).isEmpty());
        return money;
    }

    @Test
    public void walletShowsTheUsersFiguresAndAPaidRechargeRaisesThem() throws Exception {
        final MyMoneyActivity money = wallet("1");
        final View root = money.getWindow().getDecorView();
        assertEquals("47.70", text(root, R.id.count_money_tv));
        assertEquals("17.7", text(root, R.id.my_money_tv));
        assertEquals("50.0", text(root, R.id.my_recharge_tv));
        assertEquals("20.0", text(root, R.id.my_consumption_tv));

        root.findViewById(R.id.input_iv).performClick();
        MyMoneyRechargeActivity recharge = Robolectric.buildActivity(MyMoneyRechargeActivity.class).setup().get();
        type(recharge.getWindow().getDecorView(), R.id.recharge_money_et, "30");
        recharge.findViewById(R.id.recharge_submit_btn).performClick();
        waitForToast("支付未完成");
        assertFalse(recharge.isFinishing());
        assertEquals(50, server.find("wallets", "uid", "1").get("deposit_amount").getAsInt());

        PayTask.answerPaid(true);
        recharge.findViewById(R.id.recharge_submit_btn).performClick();
        waitUntil(recharge::isFinishing);
        assertEquals(80, server.find("wallets", "uid", "1").get("deposit_amount").getAsInt());
        waitUntil(() -> "77.70".equals(text(root, R.id.count_money_tv)));
        assertEquals("80.0", text(root, R.id.my_recharge_tv));
    }

    @Test
    public void rowsOfZeroAmountsAreHiddenAndDisabled() throws Exception {
        View root = wallet("2").getWindow().getDecorView();
        assertEquals("29.46", text(root, R.id.count_money_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.look_redpacket_record).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.look_recharge_record).getVisibility());
        assertFalse(root.findViewById(R.id.look_recharge_layout).isEnabled());
        assertFalse(root.findViewById(R.id.look_consumption_layout).isEnabled());
    }
}
