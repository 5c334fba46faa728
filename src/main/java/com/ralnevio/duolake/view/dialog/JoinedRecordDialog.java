/*
 * Starts the request for the user's numbers as soon as it is built, and fills the text view when
 * the reply arrives; the caller still has to show the dialog.
 */
package com.ralnevio.duolake.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.helper.NetStatus;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;

import java.util.List;

/**
 * Shows the numbers a user bought in one term of a one-yuan draw, loaded from the server.
 */
public class JoinedRecordDialog extends Dialog {

    public JoinedRecordDialog(Context context, String userId, int prodId, int termId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.oneshop_numbers_dialog);
        final TextView numbers = (TextView) findViewById(R.id.oneshop_numbers_text);
        // Bound to the main looper, so the reply touches the TextView on the UI thread whatever
        // thread sends it.
        OneShoppingRequestHelper.getOneShoppingMyNumbers(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                NetStatus status = (NetStatus) msg.obj;
                // An info of "500" means object is a list, joined with two spaces: [1001, 1002]
                // gives "1001  1002".
                if ("500".equals(status.info)) {
                    numbers.setText(TextUtils.join("  ", (List<?>) status.object));
                } else {
                    // Any other reply shows object as text through String.valueOf.
                    numbers.setText(String.valueOf(status.object));
                }
            }
        }, userId, prodId, termId);
    }
}
