/*
 * A Dialog that is its own LifecycleOwner and mirrors its window events into a private
 * LifecycleRegistry, while also observing an outer Lifecycle passed in. onCreate moves the
 * registry to CREATED, attaching to the window moves it to RESUMED, detaching moves it back to
 * STARTED and dismiss moves it to DESTROYED. The same events call onStart, onPause, onResume and
 * onStop on the BackStackManager, depending on whether the outer lifecycle is at least STARTED or
 * RESUMED. Back presses go to the back stack first. show copies the host activity's window flags
 * and immersive system-UI flags onto the dialog, and load and dismiss notify ActivityHolder's
 * callback listener.
 */
package app.navigation.backstack

import app.ActivityHolder
import app.util.KeyboardDetector
import app.util.NavigationBarUtil
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.logging.TaggedLogger
import com.navercorp.nng.android.sdk.R

abstract class LifecycleDialog constructor(
    context: Context,
    private val lifecycle: Lifecycle,
    themeResId: Int
) : Dialog(context, themeResId), LifecycleOwner, LifecycleObserver,
    BackStackManager.OnStackChangedListener, KeyboardDetector.KeyboardListener{

    private val logger = TaggedLogger.create("BaseDialog")
    /**
     * Returned by getLifecycle. It advances only through the events this class posts and is
     * separate from the outer lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * The back stack is built over this dialog's own registry, not over the outer lifecycle.
     */
    val lifecycleHelper = BackStackManager(lifecycleRegistry)
    val keyboardDetector = KeyboardDetector()

    /**
     * Registers as a stack listener and as an observer of the outer lifecycle from construction
     * on, before onCreate has run.
     */
    init {
        lifecycleHelper.addStackChangedListener(this)
        lifecycle.addObserver(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super<Dialog>.onCreate(bundle)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The load notification goes through ActivityHolder.runOnUiThread only after the registry
        // has reached CREATED.
        ActivityHolder.runOnUiThread(LoadCallback)
    }

    override fun onLifecycleCreate(owner: LifecycleOwner) {
    }

    /**
     * Also called from onWindowFocusChanged each time focus is gained. Each run pauses the back
     * stack if the outer lifecycle is at least STARTED, then gives the dialog's decor view the
     * host's flags plus hide-navigation, layout-stable and immersive-sticky. The owner argument is
     * ignored.
     */
    override fun onLifecycleStart(owner: LifecycleOwner) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleHelper.onPause(this)
            window?.let {
                getHostActivity()?.let { activity ->
                    val uiOptions = (activity.window.decorView.systemUiVisibility
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    it.decorView.systemUiVisibility = uiOptions
                }
            }
        }
    }

    /**
     * Resumes the back stack only while the outer lifecycle is actually RESUMED, whatever owner is
     * passed.
     */
    override fun onLifecycleResume(owner: LifecycleOwner) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleHelper.onResume(this)
        }
    }

    override fun onLifecyclePause(owner: LifecycleOwner) {
    }

    override fun onLifecycleStop(owner: LifecycleOwner) {
    }

    override fun onLifecycleDestroy(owner: LifecycleOwner) {
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * ON_RESUME from CREATED takes the registry through STARTED to RESUMED. The stack is then
     * started and, if the outer lifecycle is already RESUMED, paused straight away.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        lifecycleHelper.onStart(this)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleHelper.onPause(this)
        }
    }

    /**
     * super.dismiss runs first, then the registry is taken to DESTROYED before the unload
     * notification is posted.
     */
    override fun dismiss() {
        super.dismiss()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        ActivityHolder.runOnUiThread(DismissCallback)
    }

    /**
     * This reverses the attach step: the stack is resumed if the outer lifecycle is RESUMED and
     * then stopped, and ON_PAUSE moves the registry from RESUMED down to STARTED.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleHelper.onResume(this)
        }
        lifecycleHelper.onStop(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * Only when goBack returns false does the default Dialog handling run, which cancels the
     * dialog.
     */
    override fun onBackPressed() {
        if (!lifecycleHelper.goBack()) {
            super.onBackPressed()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            onLifecycleStart(this)
        }
    }

    /**
     * Window setup runs only when both a window and a host activity exist. Otherwise the dialog
     * shows with its theme defaults.
     */
    override fun show() {
        val window = window
        if (window != null && getHostActivity() != null) {
            val parentWindow = getHostActivity()!!.window
            val layoutParams = window.attributes
            // Starting from the parent's flags carries the host's window flags over. It then adds
            // not-touch-modal, so touches outside go to windows behind, plus outside-touch
            // watching and dimming at 0.7.
            layoutParams.flags = (parentWindow.attributes.flags
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            layoutParams.dimAmount = 0.7f
            layoutParams.windowAnimations = R.style.CustomDialog_Animation
            window.attributes = layoutParams
            if (NavigationBarUtil.hasNavigationBar()) {
                window.navigationBarColor = Color.TRANSPARENT
            }
            // The window pans rather than resizes when the soft keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val uiOptions = (parentWindow.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // not focusable while being shown; the flag is cleared after super.show()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            window.decorView.systemUiVisibility = uiOptions
        }
        super.show()
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Looks through one wrapper layer at most: a ContextThemeWrapper or ContextWrapper whose base
     * is an Activity, or the context itself if it is one. Deeper nesting returns null.
     */
    fun getHostActivity(): Activity? {
        if (context is ContextThemeWrapper && (context as ContextThemeWrapper).baseContext is Activity) {
            return (context as ContextThemeWrapper).baseContext as Activity
        }
        if (context is ContextWrapper && (context as ContextWrapper).baseContext is Activity) {
            return (context as ContextWrapper).baseContext as Activity
        }
        return if (context is Activity) {
            context as Activity
        } else null
    }

    /**
     * A stateless object, so the same instance is posted on every load. DismissCallback below
     * works the same way for unload.
     */
    object LoadCallback : () -> Unit {
        override fun invoke() {
            ActivityHolder.callbackListener?.onSdkDidLoaded()
        }
    }

    object DismissCallback : () -> Unit {
        override fun invoke() {
            ActivityHolder.callbackListener?.onSdkDidUnloaded()
        }
    }
}
