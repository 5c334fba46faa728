/*
 * Every dialog goes through createDialog, which inflates one shared layout, fills title and
 * message, wires each button through bindButton and shows the dialog before returning it;
 * createSingleButtonDialog only fixes the style, hides the cancel button and keeps layout colours.
 */
package com.ralnevio.duolake.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.utils.DialogStyles;

/**
 * Builds and shows the app's confirm dialogs: a title, a message and one or two buttons. Each
 * button dismisses the dialog and then calls its callback, if any.
 */
public class CommonDialog {

    /**
     * sureColor and cancelColor are colour resource ids for the button texts; -1 keeps the
     * layout's colour.
     */
    public static Dialog createDialog(Context context, int style, boolean cancelable, boolean showCancel,
            String title, String message, String sureText, String cancelText, int sureColor, int cancelColor,
            ConfirmCallback sureCallback, ConfirmCallback cancelCallback) {
        // style is a theme resource id, such as the one DialogStyles gives.
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.common_dialog);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.common_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.common_dialog_message)).setText(message);
        // The confirm button is always bound; only the cancel button is optional.
        bindButton(dialog, R.id.common_dialog_sure, sureText, sureColor, sureCallback);
        if (showCancel) {
            bindButton(dialog, R.id.common_dialog_cancel, cancelText, cancelColor, cancelCallback);
        } else {
            // Hidden with GONE, so it takes no space and the confirm button stands alone.
            dialog.findViewById(R.id.common_dialog_cancel).setVisibility(View.GONE);
        }
        // Shown here, so callers get a dialog already on screen and must not show it again.
        dialog.show();
        return dialog;
    }

    public static Dialog createSingleButtonDialog(Context context, String title, String buttonText, String message,
            ConfirmCallback callback) {
        // Cancelable, with cancel hidden, empty cancel text and -1 so both buttons keep their
        // layout colours.
        return createDialog(context, DialogStyles.getStyle(context), true, false, title, message, buttonText, "",
                -1, -1, callback, null);
    }

    private static void bindButton(final Dialog dialog, int id, String text, int color, final ConfirmCallback callback) {
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        // -1 marks "no colour"; any other value is read as a colour resource id.
        if (color != -1) {
            button.setTextColor(dialog.getContext().getResources().getColor(color));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the callback runs with this dialog already closed and may
                // open another.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }
}
