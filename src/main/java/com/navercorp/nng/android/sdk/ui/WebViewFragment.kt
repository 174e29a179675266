/*
 * Hosts a configured WebView inside a page-stack view. createView inflates the layout, sets up the
 * WebView, cookies, a JavaScript bridge for pull-to-refresh, the web and chrome clients and the
 * credential request headers, then marks the view initialized and loads firstLoadingUrl if it is
 * set. Page events from FragmentWebViewClient return to onPageStarted, onPageFinished and
 * onPageLoadFailed, which forward them to pageFinishedListener. onPageFinished also persists
 * cookies. Pause and resume reach the WebView only after initialized is true, and
 * restorePendingData needs createView to have run because it uses webView directly.
 */
package com.navercorp.nng.android.sdk.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.feed.article.ui.ArticleWebChromeClient
import app.feed.article.ui.FragmentWebViewClient
import app.feed.article.ui.FragmentWebViewClient.DialogListener
import sdk.internal.core.common.base.ui.webview.handler.ContentHandler
import sdk.internal.core.common.base.ui.webview.handler.ErrorHandler
import sdk.internal.core.common.base.ui.webview.handler.FileUploader
import sdk.internal.core.common.base.ui.webview.handler.FileUploader.FileUploadListener
import sdk.internal.core.common.base.ui.webview.handler.ProgressHandler
import sdk.internal.core.common.base.ui.webview.handler.ViewEventHandler.ViewEventListener
import app.logging.TaggedLogger
import app.navigation.backstack.PageStackView
import app.navigation.backstack.PageStackView.KeyboardHeightListener

import com.navercorp.nng.android.sdk.NNGConfig
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.webkit.VideoEnabledWebView

import app.ActivityHolder
import sdk.internal.core.common.base.api.model.ApiServiceViewModel
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.account.client.SdkPlatform

/**
 * Serves as the dialog listener for FragmentWebViewClient and the file chooser handler for
 * ArticleWebChromeClient, so both clients call back into this class.
 */
class WebViewFragment : PageStackView, FileUploadListener, ViewEventListener, DialogListener {

    lateinit var root: View
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var webView: VideoEnabledWebView

    lateinit var webViewClient: FragmentWebViewClient
    lateinit var webChromeClient: ArticleWebChromeClient

    lateinit var webViewFileUploader: FileUploader

    /**
     * Can be set before createView, which loads it at its end. Each String passed to
     * restorePendingData replaces it.
     */
    var firstLoadingUrl: String? = null
    /**
     * Sent only with loadUrl in restorePendingData. A pull-to-refresh calls webView.reload(),
     * which passes no headers from this map.
     */
    var headerMap: Map<String, String>? = null
    /**
     * Becomes true at the end of createView. The pause and resume hooks check it because webView
     * is lateinit and throws if read before createView assigns it.
     */
    var initialized = false
    override val logger = TaggedLogger.create("WegView")

    /**
     * Webview에 Listener를 연결해주면 로딩 상태를 알 수 있음.
     */
    var pageFinishedListener: DialogListener? = null

    /**
     * Added to the page as a JavaScript object named by JAVASCRIPT_INTERFACE_ANDROID, so page
     * scripts can switch pull-to-refresh on or off.
     */
    class SwipeRefreshBridge(context: Context?, val swipeRefreshLayout: SwipeRefreshLayout) {

        /**
         * 웹 페이지에서 당겨서 새로고침 사용 여부를 설정
         */
        @Suppress("UNUSED")
        @JavascriptInterface
        fun enableSwipeRefresh(enable: Boolean) {
            swipeRefreshLayout.isEnabled = enable
        }
    }

    /**
     * Read once in createView and again on every pause, resume and page finish, so it should not
     * change after createView.
     */
    var useCookieManager = true

    /**
     * INTERFACE_ANDROID는 하이브리드 웹에서 안드로이드 APP 인터페이스를 구분하기위한 이름.
     */
    var JAVASCRIPT_INTERFACE_ANDROID = "NngSdk"

    /**
     * createView replaces this instance with a new one.
     */
    var apiServiceViewModel: ApiServiceViewModel = ApiServiceViewModel()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun createView(inflater: LayoutInflater): View? {
        root = inflater.inflate(R.layout.nng_frag_webview, this, true)
        swipeLayout = root.findViewById(R.id.nng_refresh_layout)
        webView = root.findViewById(R.id.nng_webview)

        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Replaces " wv" with "wv nng-" plus NNGConfig.versionName. For example, "Android 10; wv)"
        // becomes "Android 10;wv nng-1.0)" when versionName is "1.0". A user agent without " wv"
        // stays unchanged.
        webView.settings.userAgentString = webView.settings.userAgentString.replace(" wv", "wv nng-${NNGConfig.versionName}")

        webView.setVerticalScrollbarOverlay(true)
        webView.setHorizontalScrollbarOverlay(true)
        webView.setLayerType(LAYER_TYPE_HARDWARE, null)
        webView.requestFocus()

        // Its callbacks update swipeLayout, so the layout has to be found before the bridge is
        // created.
        val bridge = SwipeRefreshBridge(context, swipeLayout)
        webView.addJavascriptInterface(bridge, JAVASCRIPT_INTERFACE_ANDROID)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 캐시 사용.
            webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            webView.settings.setAppCacheEnabled(true)
            webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            /**
             * 글자크기 설정도 따라오게 처리
             */
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

            webView.settings.useWideViewPort = true
            webView.settings.setEnableSmoothTransition(true)
            webView.setLayerType(LAYER_TYPE_HARDWARE, null)
        }
        webView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.NNG_g_d8, null))

        apiServiceViewModel = ApiServiceViewModel()

        // On pre-Lollipop devices the CookieSyncManager instance created here is the one used
        // later by the getInstance calls in pause, resume and onPageFinished. Any exception from
        // the cookie setup is swallowed, and setup continues.
        if (useCookieManager) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context)
            }
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    cookieManager.setAcceptThirdPartyCookies(webView, true)
                }
            }
            catch (ex: Exception) {}
        }

        webViewClient = FragmentWebViewClient(this)
        // Each handler is inserted at index 0, so the final order is ErrorHandler,
        // ProgressHandler, ContentHandler, followed by any handlers the client already held. The
        // !! throws if handlers is null.
        webViewClient.handlers!!.add(0, ContentHandler(this))
        webViewClient.handlers!!.add(0, ProgressHandler(this))
        webViewClient.handlers!!.add(0, ErrorHandler(this))

        // Keeps whatever activity ActivityHolder holds at creation time, and this can be null
        // here.
        webViewFileUploader = FileUploader(ActivityHolder.activity)
        webViewClient.dialogListener = this
        webChromeClient = ArticleWebChromeClient()
        webChromeClient.fileChooserHandler = this
        // setParentActivityForFullscreen can replace this activity later.
        webChromeClient.activity = ActivityHolder.activity

        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        swipeLayout.setOnRefreshListener {
            webView.reload()
        }
        // These headers replace any map given to setHeader before createView, so custom headers
        // have to be set after this point.
        val accountManager = AccountManager
        val clientCredentialStore = accountManager.clientCredentialsStore

        val headers: MutableMap<String, String> = mutableMapOf<String, String>()
        headers["X-Naver-Client-Id"] = clientCredentialStore.credentialsFor(SdkPlatform.NNG).clientId
        headers["X-Naver-Client-Secret"] = clientCredentialStore.credentialsFor(SdkPlatform.NNG).clientSecret
        setHeader(headers)

        initialized = true
        // Loads nothing if firstLoadingUrl is null, because restorePendingData acts only on a
        // String.
        restorePendingData(firstLoadingUrl)
        return root
    }

    override fun onViewReady() {
        logger.debug("onResume")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pageFinishedListener = null
        // After destroy the WebView is unusable, yet initialized stays true, so a later pause or
        // resume still calls into it.
        webView.destroy()
    }

    /**
     * 추가 헤더 설정
     */
    fun setHeader(additionalHeader: Map<String, String>?) {
        headerMap = additionalHeader
    }

    override fun onViewDetached() {
        logger.debug("onDestroy")
    }

    override fun onViewDestroyed() {
        logger.debug("onStop")
    }

    override fun onViewPaused() {
        logger.debug("onPause")

        if (initialized) {
            // Sync is stopped before the WebView pauses, and resume reverses the order: sync
            // starts, timers resume, then onResume runs.
            if (useCookieManager && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().stopSync()
            }
            webView.onPause()
            // pauseTimers affects layout, parsing and JavaScript timers across all WebViews in the
            // process, not only this one.
            webView.pauseTimers()
        }
    }

    @TargetApi(18)
    override fun onViewResumed() {
        logger.debug("onResume")

        if (initialized) {
            if (useCookieManager && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().startSync()
            }
            webView.resumeTimers()
            webView.onResume()
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        logger.debug("onCreate")
    }

    override fun attachKeyboardListener(modalView: View?, savedInstanceState: Bundle?) {
        // swipeLayout is assigned in createView, so this must run after createView or the lateinit
        // read throws.
        val anchorView = getAnchorViewUsingByKeyboardDetector()
        if (anchorView != null) {
            keyboardDetector.attach(anchorView, KeyboardHeightListener(anchorView, this))
        }
    }

    override fun getAnchorViewUsingByKeyboardDetector(): View? {
        return swipeLayout
    }

    fun getParentActivity(): Activity {
        // Throws a NullPointerException when ActivityHolder has no activity.
        return ActivityHolder.activity!!
    }

    fun setParentActivityForFullscreen(activity: Activity) {
        webChromeClient.activity = activity
    }

    override val tagName: String
        get() = "WebViewFragment"

    /**
     * Anything other than a String is ignored. A String is stored and loaded at once, with
     * headerMap when it is set.
     */
    override fun restorePendingData(pendingData: Any?) {
        if (pendingData is String) {
            firstLoadingUrl = pendingData
            if (pendingData != null) {
                if (headerMap != null) {
                    webView.loadUrl(firstLoadingUrl.toString(), headerMap!!)
                }
                else {
                    webView.loadUrl(firstLoadingUrl.toString())
                }
            }
        }
    }

    override fun onPageStarted(webView: WebView, url: String?) {
        logger.debug("onPageStarted " + url)
        // Stops the pull-to-refresh spinner as soon as any load begins, including the reload that
        // the swipe itself started.
        swipeLayout.isRefreshing = false
        pageFinishedListener?.onPageStarted(webView, url)
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        webViewFileUploader.handleFileChooser(filePathCallback, fileChooserParams)
        // Returning true tells the WebView that the chooser request is taken, and the callback is
        // handed to the uploader.
        return true
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        logger.debug("onPageFinished " + url)
        pageFinishedListener?.onPageFinished(webView, url)

        // Writes cookies from the finished page to storage through sync before Lollipop or flush
        // on later versions.
        if (useCookieManager) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
        }
    }

    override fun onPageLoadFailed(view: WebView, statusCode: Int, isHttpError: Boolean) {
        logger.debug("onPageLoadFailed ${view.getOriginalUrl()} statusCode = $statusCode")
        // Forwards the class's own webView field, not the view the client passed in.
        pageFinishedListener?.onPageLoadFailed(webView, statusCode, isHttpError)
    }
}
