package com.example.sdklibrary.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package, so that the code needs no R class.
 * A name that is not there gives 0.
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // Looks in the app's package, where the library's resources are merged, so names must
        // match the resource names exactly. Each lookup is a search by name, slower than a
        // compiled R field.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A missing name gives 0; findViewById(0) returns null.
     */
    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }
}
