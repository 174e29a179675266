package com.melredor;

import android.view.View;

/** Hides the system bars again whenever they come back. */
final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MLBaseActivity activity;

    UiVisibilityListener(MLBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The bars come back when the user swipes. Hiding them again each time keeps the game full
        // screen.
        activity.hideBottomUIMenu();
    }
}
