/*
 * Feeds each frame of an integer animation into the floating view's x position, looking the
 * floating view up through the SDK context on every frame; the animator must produce Integer
 * values or the cast throws.
 */
package com.melredor.sdk.ball;

import android.animation.ValueAnimator;

import com.melredor.sdk.MLSDK;

final class MagnetAnimatorUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final FloatingMagnetView magnetView;

	MagnetAnimatorUpdateListener(FloatingMagnetView floatingMagnetView) {
		this.magnetView = floatingMagnetView;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		int numberToX = (Integer) valueAnimator.getAnimatedValue();

		FloatingView floatingView = FloatingView.get(MLSDK.getInstance()
				.getContext());
		floatingView.updateX(numberToX);
	}
}
