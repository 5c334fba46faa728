package com.ralnevio.duolake.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directory, on external storage when asked and available.
 */
public class CacheDirs {

    public static File getCacheDir(Context context, boolean external) {
        // External storage may be unavailable and give null. The internal cache directory is used
        // then.
        File dir = external ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
