/*
 * Installs one activity lifecycle callback that adapts the density of each newly created activity
 * whose class name starts with the SDK's package prefix. A given Strategy decides the width;
 * without one, ScreenAdapter.adapt uses a width chosen by the static screen_orientation. That
 * field is read at each creation, so it can be set after init. initialized becomes true after the
 * first adapted activity.
 */
package screenadapt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import adaptive.AdaptSwitch;
import lib.display.util.ScreenAdapter;

/**
 * Adapts the density of the SDK's own screens as they are created, while AdaptSwitch.enabled:
 * 480 dp across in landscape (screen_orientation 1002), else 845 dp.
 */
public class AutoSizeConfig2 {
    /** Decides the design width of one activity; null adapts the SDK's screens with the defaults. */
    public interface Strategy {
        void adapt(Activity activity, boolean isBaseOnWidth);
    }

    public static int screen_orientation;
    private static final AutoSizeConfig2 INSTANCE = new AutoSizeConfig2();
    public boolean initialized;
    private boolean registered;

    public static AutoSizeConfig2 getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig2 init(Application application, final boolean isBaseOnWidth, final Strategy strategy) {
        // Later init calls change nothing, including their isBaseOnWidth and strategy, because the
        // first callback keeps the values it captured.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // The switch is checked for each activity, so turning it off stops adapting
                    // screens created afterwards without unregistering the callback.
                    if (!AdaptSwitch.enabled || !activity.getClass().getName().startsWith("com.example.sdklibrary.")) {
                        return;
                    }
                    if (strategy != null) {
                        strategy.adapt(activity, isBaseOnWidth);
                    } else {
                        ScreenAdapter.adapt(activity, screen_orientation == 1002 ? 480.0F : 845.0F, isBaseOnWidth);
                    }
                    initialized = true;
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return this;
    }
}
