/*
 * Checks, under Robolectric so a real TextView exists, that a timer writes its time only while the
 * view's tag is its own, and that finishing reaches the listener regardless.
 */
package com.ralnevio.duolake.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewCountDownTimerTest {

    private final TextView view = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void writesMinutesSecondsAndHundredthsOnlyWhileTheViewIsItsOwn() {
        TextViewCountDownTimer timer = new TextViewCountDownTimer(70000, 10, "a");
        timer.setTimeView(view);
        view.setTag("a");
        // 65430 ms is 1 min 5 s 430 ms; in hundredths that shows as 43, giving 01分05秒43.
        timer.onTick(65430);
        assertEquals("01分05秒43", view.getText().toString());

        // The extra argument 2 gives the colon form, so 5070 ms reads 00:05:07.
        TextViewCountDownTimer colon = new TextViewCountDownTimer(70000, 10, "a", 2);
        colon.setTimeView(view);
        colon.onTick(5070);
        assertEquals("00:05:07", view.getText().toString());

        // Tag b no longer matches timer a, so its tick must leave the text alone.
        view.setTag("b");
        timer.onTick(1000);
        assertEquals("00:05:07", view.getText().toString());
    }

    @Test
    public void finishTellsTheListenerEvenWhenTheViewMovedOn() {
        final String[] finished = new String[1];
        TextViewCountDownTimer timer = new TextViewCountDownTimer(1000, 10, "a");
        timer.setTimeView(view);
        timer.setListener(new TimerCallback() {
            @Override
            public void onFinished(String tag) {
                finished[0] = tag;
            }
        });
        // The view belongs to tag b here, so finishing must notify but not overwrite x.
        view.setTag("b");
        view.setText("x");
        timer.onFinish();
        assertEquals("a", finished[0]);
        assertEquals("x", view.getText().toString());
        assertTrue(timer.isFinished());

        view.setTag("a");
        timer.onFinish();
        assertEquals("00分00秒00", view.getText().toString());
    }
}
