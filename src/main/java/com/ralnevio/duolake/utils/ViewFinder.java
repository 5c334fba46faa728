package com.ralnevio.duolake.utils;

import android.view.View;

/**
 * Looks up a child view by id, typed to whatever the caller assigns it to.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        // The cast is unchecked; a wrong target type throws ClassCastException at the caller's
        // assignment. Null when no view has the id.
        return (T) view.findViewById(id);
    }
}
