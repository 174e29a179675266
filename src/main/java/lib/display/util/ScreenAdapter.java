package lib.display.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Density adaptation: sets the activity's density so that the screen's width (landscape or
 * portrait, whichever is shorter when isBaseOnWidth is false) measures designWidth dp.
 */
public class ScreenAdapter {

    public static void adapt(Activity activity, float designWidth, boolean isBaseOnWidth) {
        // Reads the application's metrics and writes the activity's.
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = isBaseOnWidth ? app.widthPixels : Math.min(app.widthPixels, app.heightPixels);
        // A screen 1080 px wide with designWidth 360 gives density 3 and densityDpi 480.
        float density = pixels / designWidth;
        // Keeps the user's font scale: with a ratio of 1.15, scaledDensity is 3.45.
        float scaledDensity = density * (app.scaledDensity / app.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (160 * density);
    }
}
