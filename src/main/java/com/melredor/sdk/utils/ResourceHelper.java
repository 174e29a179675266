package com.melredor.sdk.utils;

import android.content.Context;

/** Resource ids by name, written as in code: "R.layout.x", "R.id.y", "R.string.z"... */
public class ResourceHelper {

    /** 0 when there is no such resource. */
    public static int getIdentifier(Context context, String name) {
        // "R.layout.x" splits into R, layout and x, and is looked up as name x of type layout.
        String[] parts = name.split("\\.");
        // A name with more or fewer dots gives 0, the same as an unknown resource.
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
