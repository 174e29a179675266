/*
 * Keeps a stack of page records tied to a lifecycle, pushing pages through transactions and
 * popping them on back navigation. runTransaction builds a Transaction from the caller's block,
 * runs its callbacks, registers its fragment by tag and pushes its record while hiding the
 * previous top. If the lifecycle is below STARTED, that whole step is queued instead, and onStart
 * replays the queue. goBack first lets a web page on top step back through its own history, and
 * pops a record only while more than one remains, so the root record stays. Observers learn of
 * each push and pop along with the stack depth after the change, and onDestroy detaches registered
 * views and clears all state.
 */
package app.navigation.backstack

import app.ActivityHolder
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import java.util.Stack
import java.util.regex.Pattern

class BackStackManager(private val lifecycle: Lifecycle) : StackingListener,
    LifecycleObserver {

    /**
     * The top entry is the visible page, and the stack's size is the depth reported to observers.
     */
    val backStack = Stack<BackStackRecord>()
    /**
     * Views keyed by tagName; runTransaction fills this map, popRecord removes from it, and
     * onDestroy uses it to detach every registered view.
     */
    private val fragmentViews = HashMap<String, PageStackView>()
    /**
     * Transaction steps deferred while the lifecycle is below STARTED; onStart runs them oldest
     * first, because iterating a Stack goes from bottom to top.
     */
    private val pendingActions = Stack<Runnable?>()
    private val observers = ArrayList<OnStackChangedListener>()

    class BackStackRecord(var tag: String?, var fragment: PageStackView?){
        override fun toString() = "BackStackRecord $tag"
    }

    interface OnStackChangedListener {
        fun onRecordPopped(record: BackStackRecord, depth: Int)
        fun onRecordPushed(record: BackStackRecord, depth: Int)
    }

    fun addStackChangedListener(listener: OnStackChangedListener){
        observers.add(listener)
    }

    fun runTransaction(work: Transaction.() -> Unit) {
        val top = Runnable {
            // The block fills record, fragment and callbacks, and the callbacks run before the
            // fragment is registered or the record pushed.
            val transaction = Transaction(this).apply(work)
            for (callback in transaction.callbacks) callback.invoke()
            transaction.callbacks.clear()
            val fragment = transaction.fragment
            if (fragment != null && fragment.tagName.isNotEmpty()) {
                // only resume if it is not the first fragment.
                if (getTopRecord() != null) {
                    fragment.onViewResumed()
                    fragment.viewPagerCallback?.onVisibilityChanged(true)
                }
                fragmentViews[fragment.tagName] = fragment
            }
            // The old top is paused and set to GONE before the push, so only the new page stays
            // visible; depth is the size after the push, for example 1 for the first record.
            transaction.record?.let { record ->
                val currentTop = getTopRecord()
                currentTop?.fragment?.onViewPaused()
                currentTop?.fragment?.viewPagerCallback?.onVisibilityChanged(false)
                currentTop?.fragment?.visibility = View.GONE
                backStack.push(record)
                val depth = backStack.size
                for (observer in observers) observer.onRecordPushed(record, depth)
            }
            transaction.fragment = null
        }
        // Below STARTED, the push and its observer calls happen later in onStart, not before
        // runTransaction returns.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            top.run()
        } else {
            pendingActions.push(top)
        }
    }

    fun getTopRecord(): BackStackRecord? {
        if (backStack.isEmpty()) return null
        return backStack.peek()
    }

    fun canGoBack(): Boolean {
        // Makes the same choices as goBack: true when a ready web page has history behind it or
        // when more than one record exists, so the root record is never reported as poppable.
        val fragment = getTopRecord()?.fragment ?: return false
        if(fragment is WebViewFragment) {
            if (fragment.initialized && fragment.webView.canGoBack()) return true
        }
        if(backStack.size > 1) return true
        return false
    }

    fun goBack(): Boolean {
        val fragment = getTopRecord()?.fragment ?: return false
        if(fragment is WebViewFragment) {
            val canGoBack = fragment.initialized && fragment.webView.canGoBack()
            if (canGoBack) {
                if (fragment.initialized) {
                    val history = fragment.webView.copyBackForwardList()
                    // Reads the entry just behind the current one; this branch needs canGoBack to
                    // be true, so currentIndex is at least 1.
                    val item = history.getItemAtIndex(history.currentIndex - 1)
                    val url: String = item.url
                    // if the previous page is the login page, jump back to the start of the
                    // history instead.
                    if (NID_LOGIN_REGEX.matcher(url).matches()) {
                        // From index 3, with the matching entry at index 2, this moves by -3 to
                        // land on index 0.
                        fragment.webView.goBackOrForward(-history.currentIndex)
                    } else {
                        fragment.webView.goBack()
                    }
                }
                return true
            }
        }
        if (backStack.size > 1) {
            popRecord()
            return true
        }
        return false
    }

    private fun popRecord() {
        if (backStack.size == 0) {
            return
        }

        // Rechecks the stack under the manager's lock, because a posted run may execute after the
        // stack has changed; a top record without a fragment is left in place.
        val remove = Runnable {
            synchronized(this) {
                if (backStack.isEmpty()) {
                    return@synchronized
                }
                val top = backStack.peek()
                val fragment = top.fragment ?: return@synchronized

                // remove the popped record and its view.
                val popped = backStack.pop()
                fragmentViews.remove(popped.tag)
                fragment.let {
                    it.parentView?.removeView(it)
                }

                val depth = backStack.size

                // Observers receive the depth after removal, for example 2 when popping from 3.
                for (observer in observers) observer.onRecordPopped(popped, depth)

                if (getTopRecord() != null) {
                    val topFragment = getTopRecord()?.fragment
                    // the fragment now on top of the back stack becomes visible again.
                    topFragment?.onViewResumed()
                    topFragment?.viewPagerCallback?.onVisibilityChanged(true)
                    topFragment?.visibility = View.VISIBLE
                }
            }
        }

        // Runs inline on the main thread and otherwise posts to the UI handler; while
        // ActivityHolder is not initialized, nothing is popped.
        if (ActivityHolder.initialized) {
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                remove.run()
            } else {
                ActivityHolder.uiHandler.post(remove)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val children = ArrayList<PageStackView>()
        // Collects the registered views first, then detaches each from its parent, before every
        // stack, map and queue is emptied.
        for (tag in fragmentViews.keys) {
            val child = fragmentViews[tag]
            if (child is PageStackView) {
                children.add(child)
            }
        }
        for (fragment in children) {
            fragment.let {
                it.parentView?.removeView(it)
            }
        }

        children.clear()
        pendingActions.clear()
        backStack.clear()
        fragmentViews.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Lifecycle pause and resume reach only the top page; lower pages were already paused when
        // they were covered.
        getTopRecord()?.fragment?.onViewPaused()
    }

    override fun onResume(owner: LifecycleOwner) {
        getTopRecord()?.fragment?.onViewResumed()
    }

    override fun onStart( owner: LifecycleOwner) {
        val top = Runnable {
            for (action in pendingActions) {
                action?.run()
            }
            pendingActions.clear()
        }

        // Same thread rule as popRecord; while ActivityHolder is not initialized, the queued steps
        // stay pending.
        if (ActivityHolder.initialized) {
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                top.run()
            } else {
                ActivityHolder.uiHandler.post(top)
            }
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {

    }
    override fun onStop(owner: LifecycleOwner) {

    }

    companion object {

        private val NID_LOGIN_REGEX =
            Pattern.compile("https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?")

    }

    /**
     * Holder filled by the runTransaction block; when the block leaves record or fragment null,
     * nothing is pushed or registered for that part.
     */
    class Transaction(val stackingListener: StackingListener) {
        var record: BackStackRecord? = null
        var fragment: PageStackView? = null
        val callbacks = ArrayList<(() -> Unit)>()
    }

}
