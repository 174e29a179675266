package app.navigation.backstack

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ActivityHolder
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.WebViewFragment

/**
 * Lifecycle callbacks of the page stack (onCreate ... onDestroy, as DefaultLifecycleObserver) and of a dialog that
 * follows an outer lifecycle (onLifecycleCreate ... onLifecycleDestroy, which the outer lifecycle's events reach).
 */
interface LifecycleObserver : DefaultLifecycleObserver {
    fun onLifecycleCreate(owner: LifecycleOwner) {}
    fun onLifecycleStart(owner: LifecycleOwner) {}
    fun onLifecycleResume(owner: LifecycleOwner) {}
    fun onLifecyclePause(owner: LifecycleOwner) {}
    fun onLifecycleStop(owner: LifecycleOwner) {}
    fun onLifecycleDestroy(owner: LifecycleOwner) {}
    /**
     * Each DefaultLifecycleObserver event is forwarded to its onLifecycle counterpart, so
     * implementers override only the onLifecycle methods and get both kinds of events.
     */
    override fun onCreate(owner: LifecycleOwner) = onLifecycleCreate(owner)
    override fun onStart(owner: LifecycleOwner) = onLifecycleStart(owner)
    override fun onResume(owner: LifecycleOwner) = onLifecycleResume(owner)
    override fun onPause(owner: LifecycleOwner) = onLifecyclePause(owner)
    override fun onStop(owner: LifecycleOwner) = onLifecycleStop(owner)
    override fun onDestroy(owner: LifecycleOwner) = onLifecycleDestroy(owner)
}

typealias BackStackLifecycleObserver = LifecycleObserver

typealias DialogListener = app.feed.article.ui.FragmentWebViewClient.DialogListener

typealias WebContentFragment = WebViewFragment

/** Marks who a transaction pushes onto. */
interface StackingListener

/** Shows the web page's full-screen view (HTML5 video) over the popup. */
interface PopupHost {
    fun attachCustomView(activity: Activity, customView: android.view.View?)
    fun detachCustomView()
}

enum class PopupType { HOME, FEED, UNKNOWN }

/** Pushes one page: its record, the page itself, the data it loads once attached, and its view in the container. */
class PageTransition(val activity: Activity, val page: PageStackView, val data: Any?) : (BackStackManager.Transaction) -> Unit {
    var container: ViewGroup? = null

    override fun invoke(transaction: BackStackManager.Transaction) {
        // Without a container set, the page goes into the activity's R.id.content_view.
        val parent = container ?: activity.findViewById(R.id.content_view)
        page.pendingData = data
        page.parentView = parent
        transaction.record = BackStackManager.BackStackRecord(page.tagName, page)
        transaction.fragment = page
        // Adding the view is left to the transaction's callbacks rather than done here, after the
        // record and fragment are set.
        transaction.callbacks.add { parent.addView(page) }
    }
}

/** An open popup (PopupActivity, or PopupDialog over the host's activity): its page stack and how to close it. */
class PopupFrame(
    val activity: Activity,
    val stack: BackStackManager,
    val lifecycle: Lifecycle,
    val container: ViewGroup,
    val listener: DialogListener?,
    val close: () -> Unit
) {
    /**
     * Open from CREATED through RESUMED; INITIALIZED and DESTROYED count as closed.
     */
    fun isOpen() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    /**
     * A web page gets the frame's listener for page-finished events before it is pushed; other
     * pages are pushed as they are.
     */
    fun push(page: PageStackView, data: Any?) {
        (page as? WebViewFragment)?.pageFinishedListener = listener
        stack.runTransaction(PageTransition(activity, page, data).also { it.container = container })
    }

    companion object {
        /** The activity's headless fragment (lifecycle, activity and permission results), added once. */
        fun lifecycleFragment(activity: Activity): FileChooserFragment {
            // The fragment is found by tag first, so repeated calls add it only once.
            val manager = activity.fragmentManager
            (manager.findFragmentByTag(FileChooserFragment.LIFECYCLE_FRAGMENT_TAG) as? FileChooserFragment)?.let { return it }
            val fragment = FileChooserFragment()
            manager.beginTransaction().add(fragment, FileChooserFragment.LIFECYCLE_FRAGMENT_TAG).commitAllowingStateLoss()
            // Runs the add now rather than later, so a second call in the same pass finds the
            // fragment by tag.
            manager.executePendingTransactions()
            return fragment
        }

        /** Shows PopupDialog over the activity, following the lifecycle of the activity's headless fragment. */
        fun showDialog(activity: Activity): PopupFrame {
            val dialog = PopupDialog(activity, lifecycleFragment(activity).lifecycle, R.style.NngPopupDialog)
            dialog.show()
            // The frame is built after show(); closing it dismisses the dialog, and it becomes
            // ActivityHolder.frame.
            return PopupFrame(activity, dialog.lifecycleHelper, dialog.lifecycle, dialog.contentView, dialog) { dialog.dismiss() }
                .also { ActivityHolder.frame = it }
        }
    }
}
