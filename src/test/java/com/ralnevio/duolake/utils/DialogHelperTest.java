/*
 * Checks DialogHelper's confirm dialogs on a bare Robolectric activity: which button calls which
 * callback, that a button closes its dialog, and that a one-button dialog hides cancel. record
 * returns a callback that appends its name to calls, so the order of the list shows which buttons
 * fired and in what order.
 */
package com.ralnevio.duolake.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.callback.ConfirmCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    private ConfirmCallback record(final String name) {
        return new ConfirmCallback() {
            @Override
            public void onConfirm() {
                calls.add(name);
            }
        };
    }

    @Test
    public void confirmAndCancelEachCallTheirOwnCallbackAndClose() {
        // The helper returns the dialog already showing.
        Dialog dialog = DialogHelper.deleteCartGoodDialog(activity, record("sure"), record("cancel"));
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_content_good_delete),
                ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        dialog.findViewById(R.id.common_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        // On a second dialog only sure is pressed, so calls holds the cancel from the first dialog
        // followed by this sure.
        DialogHelper.deleteCartGoodDialog(activity, record("sure"), record("cancel"))
                .findViewById(R.id.common_dialog_sure).performClick();
        assertEquals("[cancel, sure]", calls.toString());
    }

    @Test
    public void cancelWithoutCallbackOnlyCloses() {
        // Only a sure callback is given, so cancel just closes and calls stays empty.
        Dialog dialog = DialogHelper.deleteMyForumDialog(activity, record("sure"));
        dialog.findViewById(R.id.common_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void singleButtonDialogHasNoCancel() {
        Dialog dialog = DialogHelper.signSuccessDialog(activity, "ok", record("sure"));
        // The single-button dialog hides cancel, leaving sure as the only action.
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.common_dialog_sure).performClick();
        assertEquals("[sure]", calls.toString());
    }
}
