package com.example.sdklibrary.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyboard-watching root of the LeLan overseas account screens: the domestic KeyboardLayout
 * under the listener the overseas listeners implement.
 */
public class KeyboardLayout extends com.taldalia.game.customview.KeyboardLayout {

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        // Adapts the overseas listener to the parent's one, passing the same two arguments
        // straight through. A null listener throws NullPointerException here, because the method
        // reference evaluates it.
        setKeyboardListener(listener::onKeyboardStateChanged);
    }

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
