/*
 * Passes tag and message to android.util.Log: debug at debug level, print at info level.
 */
package com.ralnevio.duolake.core.util;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }
}
