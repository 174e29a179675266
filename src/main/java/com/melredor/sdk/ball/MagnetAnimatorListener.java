/*
 * Watches the magnet view's edge animator: on cancel, every update and lifecycle listener is
 * stripped from that animator before the auto-alpha animation starts, while a normal end only runs
 * the adapter's default.
 */
package com.melredor.sdk.ball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MagnetAnimatorListener extends AnimatorListenerAdapter {
	final FloatingMagnetView magnetView;

	MagnetAnimatorListener(FloatingMagnetView floatingMagnetView) {
		magnetView = floatingMagnetView;
	}

	public final void onAnimationCancel(Animator animator) {
		magnetView.edgeAnimator.removeAllUpdateListeners();
		magnetView.edgeAnimator.removeAllListeners();
		magnetView.startAutoAlphaAnimator();
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
	}
}
