/*
 * Animation listener for the splash screen that ignores start and repeat events and calls
 * splashActivity.prepareSplash() when the animation ends, so the next splash step waits for it.
 */
package com.melredor.sdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    SplashAnimationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    final SplashActivity splashActivity;

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        splashActivity.prepareSplash();
    }
}
