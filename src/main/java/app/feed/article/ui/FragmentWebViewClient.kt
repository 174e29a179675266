/*
 * Passes WebView page callbacks to a list of ViewEventHandler objects and to an optional
 * DialogListener. Loading is overridden when any handler claims the URL, and start and finish
 * events go to every handler. Errors are passed on only for the main frame: network errors with
 * false, HTTP errors with their status code and true. Only HTTP errors also reach the dialog
 * listener.
 */
package app.feed.article.ui

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.navercorp.nng.android.sdk.ui.WebViewFragment
import sdk.internal.core.common.base.ui.webview.handler.ViewEventHandler

/** The web page's client: hands each page event to the fragment's handlers; HTTP errors also to the listener. */
class FragmentWebViewClient(val fragment: WebViewFragment) : WebViewClient() {
    /** Who hears about a popup page: its loading and when the popup shows or hides. */
    interface DialogListener {
        /**
         * Every method has an empty default body, so a listener overrides only the events it
         * needs.
         */
        fun onPageStarted(webView: WebView, url: String?) {}
        fun onPageFinished(webView: WebView, url: String?) {}
        fun onPageLoadFailed(view: WebView, statusCode: Int, isHttpError: Boolean) {}
        fun onReceivedHttpError(view: WebView, statusCode: Int, isHttpError: Boolean) {}
        fun onShown() {}
        fun onHidden() {}
    }

    /**
     * When the list is null, no handler runs and URL loading is not overridden.
     */
    var handlers: MutableList<ViewEventHandler>? = ArrayList()
    var dialogListener: DialogListener? = null

    /**
     * any stops at the first handler that returns true, so the handlers after it are not asked
     * about that URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handlers?.any { it.shouldOverrideUrlLoading(view, request.url.toString()) } == true

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        handlers?.forEach { it.onPageStarted(view, url) }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        handlers?.forEach { it.onPageFinished(view, url) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) handlers?.forEach { it.onReceivedError(view, error.errorCode, false) }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (!request.isForMainFrame) return
        handlers?.forEach { it.onReceivedError(view, errorResponse.statusCode, true) }
        dialogListener?.onReceivedHttpError(view, errorResponse.statusCode, true)
    }
}
