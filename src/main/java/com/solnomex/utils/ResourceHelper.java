package com.solnomex.utils;

import android.content.Context;

/** Resource ids by name ("R.layout.x"); the same lookup as the SDK's. */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name) {
        return com.melredor.sdk.utils.ResourceHelper.getIdentifier(context, name);
    }
}
