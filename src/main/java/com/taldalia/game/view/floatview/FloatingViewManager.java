package com.taldalia.game.view.floatview;

import android.app.Activity;

import com.taldalia.game.floatwindow.FloatWindowManager;

/** Holds the one float ball over the game: shown after login, hidden on leaving the game screen. */
public class FloatingViewManager {
    private static final FloatingViewManager floatingViewManager = new FloatingViewManager();
    private FloatWindowManager floatWindowManager;

    public static FloatingViewManager getInstance() {
        return floatingViewManager;
    }

    public void show(Activity activity) {
        // The first activity's manager is reused until hide(). Activities passed to later show()
        // calls are ignored until then.
        if (floatWindowManager == null) {
            floatWindowManager = new FloatWindowManager(activity);
        }
        floatWindowManager.show();
    }

    public void hide() {
        if (floatWindowManager != null) {
            floatWindowManager.remove();
            // Cleared so the next show() builds a new one for that call's activity.
            floatWindowManager = null;
        }
    }
}
