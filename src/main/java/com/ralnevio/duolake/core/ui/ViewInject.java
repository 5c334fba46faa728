package com.ralnevio.duolake.core.ui;

import android.content.Context;
import android.widget.Toast;

import com.ralnevio.duolake.base.BaseApplication;

/**
 * Short toasts, from the application context or a given one.
 */
public class ViewInject {

    public static void toast(String msg) {
        toast(BaseApplication.getInstance(), msg);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
