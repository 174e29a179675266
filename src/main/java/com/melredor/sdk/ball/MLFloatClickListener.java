package com.melredor.sdk.ball;

/** A tap on the floating ball. */
public interface MLFloatClickListener {
    /**
     * The view passed in is the floating ball that was tapped.
     */
    void onClick(FloatingMagnetView view);
}
