package sdk.internal.core.common.base.ui.webview.handler

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.logging.TaggedLogger
import java.net.URISyntaxException
import app.navigation.backstack.PopupFrame

/** One concern of a web page's events (FragmentWebViewClient hands each event to every handler). */
abstract class ViewEventHandler(val listener: ViewEventListener) {
    /** Who hears about the page: its start, end and failure. */
    interface ViewEventListener {
        /**
         * Default bodies, so a listener overrides only the events it needs.
         */
        fun onPageStarted(webView: WebView, url: String?) {}
        fun onPageFinished(webView: WebView, url: String?) {}
        fun onPageLoadFailed(view: WebView, statusCode: Int, isHttpError: Boolean) {}
    }

    /**
     * False lets the WebView load the address itself.
     */
    open fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
    open fun onPageStarted(view: WebView, url: String?) {}
    open fun onPageFinished(view: WebView, url: String?) {}
    open fun onReceivedError(view: WebView, statusCode: Int, isHttpError: Boolean) {}
}

/** Addresses the page can't show (an app scheme, a store, a phone number) go to the app that can. */
class ContentHandler(listener: ViewEventListener) : ViewEventHandler(listener) {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // An address with no scheme stays in the page.
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        // These schemes are left to the WebView.
        if (scheme == "http" || scheme == "https" || scheme == "about" || scheme == "javascript") return false
        try {
            // The BROWSABLE category and the cleared component and selector mean the URI cannot
            // name a specific component. Only activities that accept browsable intents can open
            // it.
            val intent = if (scheme == "intent") Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            } else Intent(Intent.ACTION_VIEW, Uri.parse(url))
            view.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        } catch (e: URISyntaxException) {
        } catch (e: SecurityException) {
        }
        // True even when no app could take the address, so the page never tries to load a scheme
        // it cannot show.
        return true
    }
}

/**
 * Passes page start and finish to the listener.
 */
class ProgressHandler(listener: ViewEventListener) : ViewEventHandler(listener) {
    override fun onPageStarted(view: WebView, url: String?) = listener.onPageStarted(view, url)
    override fun onPageFinished(view: WebView, url: String?) = listener.onPageFinished(view, url)
}

/**
 * Passes load failures to the listener.
 */
class ErrorHandler(listener: ViewEventListener) : ViewEventHandler(listener) {
    override fun onReceivedError(view: WebView, statusCode: Int, isHttpError: Boolean) =
        listener.onPageLoadFailed(view, statusCode, isHttpError)
}

/**
 * Answers a web page's file input: opens a picker from the activity's headless fragment (request 128), whose
 * result (FileChooserFragment.onActivityResult) goes to the page's callback.
 */
class FileUploader(val activity: Activity?) {
    /** Asks for a file in place of the page (WebChromeClient.onShowFileChooser). */
    interface FileUploadListener {
        fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri?>?>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean
    }

    val logger = TaggedLogger.create("FileUploader")
    var isPending = false
    /** A camera shot's file; empty while only a picker is used. */
    var filePath = ""
    val context get() = activity
    var callback: ValueCallback<Uri?>? = null
    var filePathCallback: ValueCallback<Array<Uri>?>? = null

    @Suppress("UNCHECKED_CAST")
    fun handleFileChooser(filePathCallback: ValueCallback<Array<Uri?>?>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
        val activity = activity
        // With no live activity the page's callback gets null at once, so the file input is not
        // left waiting.
        if (activity == null || activity.isFinishing) {
            filePathCallback?.onReceiveValue(null)
            return
        }
        // a request still open gets no file, so the page can ask again
        this.filePathCallback?.onReceiveValue(null)
        // Unchecked cast from Array<Uri?> to Array<Uri>; the stored callback is the one the
        // fragment's result answers.
        this.filePathCallback = filePathCallback as ValueCallback<Array<Uri>?>?
        val type = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotEmpty() } ?: "*/*"
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type)
        // The result comes back to this fragment, which is handed this uploader so it can reach
        // the callback.
        val fragment = PopupFrame.lifecycleFragment(activity)
        fragment.setFileUploader(this)
        logger.log("file chooser type=$type")
        // 128 is the request code the fragment's result handling goes by.
        fragment.startActivityForResult(Intent.createChooser(pick, null), 128)
    }
}

/** Logs the media scan of a camera shot. */
class ScanCompletionListener(private val fileUploader: FileUploader) : MediaScannerConnection.OnScanCompletedListener {
    /**
     * Only logs; nothing is delivered from here.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) = fileUploader.logger.log("scanned $path")
}
