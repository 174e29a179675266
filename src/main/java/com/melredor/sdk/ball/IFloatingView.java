/*
 * Chainable control of the floating ball's window: most calls return the FloatingView so they can
 * be chained, while the get and update calls read or move its position.
 */
package com.melredor.sdk.ball;

import android.view.ViewGroup;

/** The floating ball's window. */
public interface IFloatingView {
    FloatingView add();

    FloatingView remove();

    FloatingView customView(int resource);

    FloatingView customView(FloatingMagnetView view);

    FloatingMagnetView getView();

    int getX();

    int getY();

    FloatingView icon(int resId);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView listener(MLFloatClickListener listener);

    void updateX(int x);

    void updateXY(int x, int y);

    void updateY(int y);
}
