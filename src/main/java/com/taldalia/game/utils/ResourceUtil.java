/*
 * Resolves resource ids by name and type at runtime instead of through the generated R class.
 * Every public method only fixes the type string passed to getId.
 */
package com.taldalia.game.utils;

import android.content.Context;

/** Looks resources up by name in the app's package; 0 when there is none. */
public class ResourceUtil {

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier searches the app's own package and returns 0 for an unknown name, so
        // callers check for 0 before use. E.g. getDrawableId(ctx, "icon") looks up drawable/icon.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
