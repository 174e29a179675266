package app.util

import android.graphics.Rect
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver

/** Watches an anchor view's layout to tell when the soft keyboard opens or closes. */
class KeyboardDetector {
    interface KeyboardListener {
        /**
         * wHeight is the visible frame's bottom, sHeight the root view's height, nHeight the part
         * hidden below the frame, aTop the anchor's top on screen.
         */
        fun onKeyboardStateChanged(isOpen: Boolean, wHeight: Int, sHeight: Int, nHeight: Int, aTop: Int)
    }

    /**
     * Null until the first layout, so the first pass always reports.
     */
    private var open: Boolean? = null

    fun attach(anchor: View, listener: KeyboardListener) {
        anchor.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            anchor.getWindowVisibleDisplayFrame(visible)
            val screenHeight = anchor.rootView.height
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            // more than a quarter of the screen hidden below the visible frame is a keyboard
            val isOpen = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4
            // Only changes are reported: with a 2000 px screen and frame bottom 1200, 800 > 500
            // reports open once.
            if (open != isOpen) {
                open = isOpen
                listener.onKeyboardStateChanged(isOpen, visible.bottom, screenHeight, screenHeight - visible.bottom, location[1])
            }
        })
    }
}

object NavigationBarUtil {
    /** True when the device has no hardware back key, so a navigation bar shows. */
    fun hasNavigationBar(): Boolean = !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
}
