package com.ralnevio.duolake.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.utils.DialogStyles;

/**
 * A dialog with a spinner and a message, shown while work is in progress.
 */
public class LoadingDialog extends Dialog {
    private final Handler handler;
    private final TextView messageView;

    /**
     * The handler's thread is the one showDialog() shows the dialog on.
     */
    public LoadingDialog(Context context, Handler handler) {
        super(context, DialogStyles.getStyle(context));
        this.handler = handler;
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(R.id.loading_dialog_message);
    }

    /**
     * Returns this so the message can be set and the dialog shown in one chain.
     */
    public LoadingDialog withMessage(String message, boolean cancelable) {
        messageView.setText(message);
        setCancelable(cancelable);
        return this;
    }

    /**
     * Shows the dialog now when called on the handler's thread, otherwise posts it there.
     */
    public void showDialog() {
        // A null handler shows the dialog on the calling thread.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            show();
        } else {
            // The posted show runs later, so the dialog is not yet showing when this returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }
}
