/*
 * Detaches the floating view's magnet view from the window manager, then clears that field so the
 * floating view holds no removed view.
 */
package com.melredor.sdk.ball;

final class FloatingViewRemover implements Runnable {
	final FloatingView floatingView;

	FloatingViewRemover(FloatingView floatingView) {
		this.floatingView = floatingView;
	}

	public final void run() {
		floatingView.windowManager.removeView(floatingView.magnetView);
		floatingView.magnetView = null;
	}
}
