/*
 * Resolves an id-type resource name to its integer id in the running app's package; getIdentifier
 * gives 0 when the name is unknown.
 */
package com.ralnevio.duolake.utils;

import android.content.Context;

public class ResourceIds {

    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

}
