/*
 * Reports soft-keyboard visibility to a listener by checking each global layout pass of the view
 * tree. The layout listener compares the bottom of the window's visible frame with the display
 * height, which is cached after the first pass. It treats a gap larger than one fifth of that
 * height as an open keyboard. The listener, if set, is called on every layout pass, whether or not
 * anything changed.
 */
package com.taldalia.game.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {
    private KeyboardListener keyboardListener;
    private int keyboardHeight = 0;
    private boolean keyboardShown = false;

    /**
     * Holds the most recent gap that passed the threshold; it is not reset to zero when the
     * keyboard closes.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }

    final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int displayHeight = 0;

        @Override
        public final void onGlobalLayout() {
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int displayHeight = this.displayHeight;
            if (displayHeight <= 0) {
                this.displayHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                displayHeight = this.displayHeight;
            }
            // Example: with a 1920 px display and a visible bottom of 1100, the gap is 820, above
            // 1920 / 5 = 384, so the keyboard counts as shown.
            int keyboardHeight = displayHeight - rect.bottom;
            boolean z = false;
            // 可见区域缩小超过屏幕高度的1/5时视为键盘弹出
            if (Math.abs(keyboardHeight) > displayHeight / 5) {
                z = true;
                KeyboardLayout.this.keyboardHeight = keyboardHeight;
            }
            keyboardShown = z;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(z, keyboardHeight);
            }
        }
    }
}
