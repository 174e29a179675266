package app

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.navigation.backstack.PopupActivity
import app.navigation.backstack.PopupFrame
import app.navigation.backstack.PopupHost
import app.navigation.backstack.PageStackView
import com.navercorp.nng.android.sdk.NNGCallbackListener
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityService
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityWebService
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.network.api.ApiFactory
import link.sdk.core.impl.common.network.config.NetworkConfig
import app.sdk.impl.core.main.api.ApiCallback
import app.sdk.impl.core.main.api.listener.ApiErrorListener
import com.navercorp.nng.android.sdk.api.entity.community.FeedId
import java.lang.ref.WeakReference

/**
 * The plugin's process-wide UI state: the current activity, the main-thread handler, the open popup frame (its page
 * stack), the popup host for full-screen video, and the host's load listener.
 */
object ActivityHolder {
    var activity: Activity? = null
    var activityRef: WeakReference<Activity>? = null
    var started = false
    var initialized = false
    var uiHandler = Handler(Looper.getMainLooper())
    var callbackListener: NNGCallbackListener? = null
    var popupHost: WeakReference<PopupHost>? = null
    var popupDisabled = false
    /** Makes the popup frame as a dialog over the host's activity; while it is set, full-screen video uses a dialog. */
    var dialogFactory: ((Activity) -> PopupFrame)? = { PopupFrame.showDialog(it) }
    /** The full-screen video dialog. */
    var dialog: Dialog? = null
    /** The open popup frame, if any. */
    var frame: PopupFrame? = null
    val feedLauncher = FeedLauncher()

    /**
     * On the main thread the work runs at once; otherwise it is posted and runs later, and the
     * caller does not wait.
     */
    fun runOnUiThread(work: () -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) work() else uiHandler.post(work)
    }

    fun startFeed(activity: Activity, feedId: Long, isTempFeedId: Boolean) {
        this.activity = activity
        feedLauncher.openArticle(activity, feedId, isTempFeedId)
    }

    /** Pushes a page onto the open frame, or opens a dialog frame for it; false when neither can be had. */
    fun openPage(activity: Activity, page: (Activity) -> PageStackView, data: Any?, newFrame: Boolean = true): Boolean {
        // A closed frame still held in frame is ignored.
        val open = frame?.takeIf { it.isOpen() }
        // A new frame is made only when newFrame is true, popups are not disabled and
        // dialogFactory is set; otherwise this returns false.
        val target = open ?: dialogFactory?.takeIf { newFrame && !popupDisabled }?.invoke(activity) ?: return false
        // The page is built for the frame's activity, which may differ from the activity passed
        // in.
        target.push(page(target.activity), data)
        return true
    }

    /** Opens an article: a temporary id is first turned into the feed id, then the article page is shown. */
    class FeedLauncher {
        fun openArticle(activity: Activity, feedId: Long, isTempFeedId: Boolean) {
            val loungeId = AccountManager.loungeId
            // A temporary id costs one network lookup first. The callback re-enters with false, so
            // the lookup never repeats.
            if (isTempFeedId) {
                ApiFactory.get().create(NNGCommunityService::class.java, NetworkConfig.DEFAULT)
                    .getFeedId(loungeId, feedId)
                    .enqueue(object : ApiCallback<FeedId>(activity) {
                        // The lookup's result arrives through ApiCallback, which is built with the
                        // activity.
                        override fun onResponse(response: FeedId) = openArticle(activity, response.feedId, false)
                    }, ApiErrorListener())
                return
            }
            val url = ApiFactory.get().create(NNGCommunityWebService::class.java, NetworkConfig.DEFAULT)
                .getArticleUrl(loungeId, feedId).url
            // an open frame takes the page; else the article opens in its own popup activity
            if (!openPage(activity, { WebViewFragment(it) }, url, false)) {
                activity.startActivity(Intent(activity, PopupActivity::class.java).putExtra("TYPE", "feed").putExtra("URL", url))
            }
        }
    }
}

/** Tells WebView that the full-screen view was closed when its dialog goes away. */
class CustomViewHideListener(private val onHidden: () -> Unit) : DialogInterface.OnDismissListener {
    /**
     * onHidden runs on every dismiss, whether by the back key or from code.
     */
    override fun onDismiss(dialog: DialogInterface?) = onHidden()
}
