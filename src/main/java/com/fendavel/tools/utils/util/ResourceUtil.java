/*
 * Looks up resource ids by name for layouts, views, styles and colors; each public getter passes
 * its resource type to one shared lookup against the app's own package.
 */
package com.fendavel.tools.utils.util;

import android.content.Context;

/** Resource ids looked up by name in the app's package; 0 when there is none. */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * The type string must match a resource folder name such as layout or id, so a name that
     * exists only under another type gives no match.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
