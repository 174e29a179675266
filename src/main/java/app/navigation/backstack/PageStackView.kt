/*
 * A FrameLayout base for pages in a stack, whose content is built when it attaches to a window
 * rather than when constructed. On attach it restores saved state, asks the subclass to create its
 * view, wires keyboard handling and delivers any pending data once. On detach it runs the destroy
 * and detach hooks and drops its parent and arguments. Its own attached flag stands in for
 * isAttachedToWindow, which also gates measuring. Saved state is a Bundle holding the superclass
 * state under superStateKey.
 */
package app.navigation.backstack

import app.util.KeyboardDetector
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.logging.TaggedLogger

abstract class PageStackView : FrameLayout {
    open val logger = TaggedLogger.create("BaseStackView")
    val superStateKey = "bundle_super"
    var savedInstanceState : Bundle? = null
    var arguments : Bundle? = null
    var pendingData: Any? = null

    val keyboardDetector = KeyboardDetector()
    var parentView : ViewGroup? = null
    var viewPagerCallback : ViewPagerCallback? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
    }

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow. It is read through
     * isAttachedToWindow.
     */
    private var attached = false;
    open fun isSwipeable(): Boolean {
        return false
    }

    abstract fun onRestoreState(savedInstanceState: Bundle?)
    abstract fun createView(inflater: LayoutInflater) : View?
    abstract fun restorePendingData(pendingData: Any?)
    open fun onViewReady(){}
    open fun onViewDetached(){}
    open fun onViewResumed(){}
    open fun onViewPaused(){}
    open fun onViewDestroyed(){}
    open fun getAnchorViewUsingByKeyboardDetector(): View? {
        return null
    }
    /**
     * Walks the focusedChild chain down from this view and returns the first view reporting
     * isFocused. It returns null once the chain reaches a non-group or a group with no focused
     * child.
     */
    val deepestFocusedChild: View?
        get() {
            var view: View? = this
            while (view != null) {
                if (view.isFocused) {
                    return view
                }
                view = if (view is ViewGroup) {
                    val viewGroup = view
                    viewGroup.focusedChild
                } else {
                    null
                }
            }
            return null
        }

    open val tagName
        get() = ""

    override fun isAttachedToWindow(): Boolean {
        return attached;
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Runs on every attach, with null if no state has been saved or restored yet.
        onRestoreState(savedInstanceState);
        val infalter = LayoutInflater.from(context)
        // Only a non-null result leads to keyboard wiring and onViewReady. This method does not
        // add the returned view to the layout.
        var view = createView(infalter)
        if(view != null) {
            attachKeyboardListener(view, savedInstanceState)
            onViewReady()
        }

        // Pending data is cleared after delivery, so a later reattach does not deliver it again.
        pendingData?.let {
            restorePendingData(it)
            pendingData = null
        }
    }

    override fun onDetachedFromWindow() {
        attached = false
        // onViewDestroyed runs before onViewDetached. Arguments are cleared, so a page attached
        // again later sees null arguments, while savedInstanceState is kept.
        onViewDestroyed()
        onViewDetached()
        parentView = null
        arguments = null
        super.onDetachedFromWindow()
    }

    // Measuring is skipped while the view is detached.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isAttachedToWindow) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun dispatchWindowFocusChanged(hasFocus: Boolean) {
        super.dispatchWindowFocusChanged(hasFocus)
    }

    /**
     * Handles both the wrapped Bundle from onSaveInstanceState and other states. A Bundle without
     * the superStateKey entry goes to the superclass as it is.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            savedInstanceState = state;
            val parcelable = state.getParcelable<Parcelable>(
                    superStateKey
            )
            if(parcelable != null) {
                super.onRestoreInstanceState(parcelable)
            } else {
                super.onRestoreInstanceState(state)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Each save replaces savedInstanceState with a new Bundle that, at this level, holds only
        // the superclass state. onAttachedToWindow later passes it to onRestoreState.
        savedInstanceState = Bundle()
        val parcelable = super.onSaveInstanceState()
        savedInstanceState?.putParcelable(superStateKey, parcelable)
        return savedInstanceState
    }

    /**
     * Both arguments are ignored. A detector is attached only when a subclass supplies an anchor
     * view.
     */
    open fun attachKeyboardListener(view: View?, bundle: Bundle?) {
        getAnchorViewUsingByKeyboardDetector()?.let {
            keyboardDetector.attach(it, KeyboardHeightListener(it, this))
        }
    }

    // Shrinks the anchor view above the keyboard while it is open.
    class KeyboardHeightListener(private val anchor : View, private val pageStack: PageStackView) : KeyboardDetector.KeyboardListener {
        override fun onKeyboardStateChanged(isOpen: Boolean, wHeight: Int, sHeight: Int, nHeight: Int, aTop: Int) {
            pageStack.logger.d("KeyboardDetector isOpen=$isOpen wHeight=$wHeight sHieght=$sHeight nHeight=$nHeight aTop=$aTop")
            // With wHeight 2000 and aTop 300, the anchor is 1700 tall while the keyboard is open
            // and goes back to MATCH_PARENT when it closes.
            anchor.layoutParams.height = if(isOpen) wHeight - aTop else ViewGroup.LayoutParams.MATCH_PARENT
            anchor.requestLayout()
        }
    }

    interface ViewPagerCallback {
        fun onPageSelected(position: Int)
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
        fun onPageSizeChanged(width: Int, height: Int)
        fun onVisibilityChanged(visible: Boolean)
        fun onPageScrollStateChanged(state: Int)
    }

}
