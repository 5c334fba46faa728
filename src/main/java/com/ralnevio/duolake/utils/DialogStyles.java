package com.ralnevio.duolake.utils;

import android.content.Context;

import com.ralnevio.duolake.R;

/**
 * The theme shared by the app's dialogs.
 */
public class DialogStyles {

    /**
     * A dialog theme without a title bar and with a transparent window background.
     */
    public static int getStyle(Context context) {
        // The context is not used; every caller gets the same theme.
        return R.style.CommonDialog;
    }
}
