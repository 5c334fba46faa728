package com.ralnevio.duolake.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the last screen tracked before another one is opened over it, so that one can close it.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak, so a tracked screen that has gone away can still be garbage collected.
     */
    private WeakReference<Activity> last;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void track(Activity activity) {
        // Each call replaces the previous one; only the latest screen is remembered.
        last = new WeakReference<Activity>(activity);
    }

    /** Closes the tracked screen, if it is still there. */
    public void finishLast() {
        if (last != null && last.get() != null) {
            last.get().finish();
        }
    }
}
