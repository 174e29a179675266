/*
 * Shows popup content in a full-screen activity. Its own LifecycleRegistry, advanced from each
 * activity callback, drives a BackStackManager of content fragments. On creation the activity
 * publishes itself, a PopupFrame and a popup host through ActivityHolder, then pushes a first page
 * chosen by the TYPE and URL intent extras. Stack changes and page start or finish events refresh
 * the back button and page indicator. Back presses pop the stack before finishing the activity.
 */
package app.navigation.backstack

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import app.feed.article.ui.ArticleWebChromeClient
import app.feed.article.ui.ArticleWebChromeClient.CustomViewContainer
import app.feed.article.ui.FragmentWebViewClient.DialogListener
import app.navigation.backstack.BackStackManager.BackStackRecord
import app.navigation.backstack.BackStackManager.OnStackChangedListener
import app.ActivityHolder
import app.util.KeyboardDetector
import java.lang.ref.WeakReference
import java.util.Locale

class PopupActivity : Activity(), LifecycleOwner, OnStackChangedListener, DialogListener, PopupHost {
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Advanced by hand in each lifecycle callback; BackStackManager both observes it and receives
     * it in its constructor.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    lateinit var viewStackManager: BackStackManager

    lateinit var rootView: ViewGroup
    lateinit var contentView: FrameLayout
    lateinit var backButton: ImageView
    lateinit var closeButton: ImageView
    lateinit var indicator: IndicatorView
    var contentHolder: ViewGroup? = null

    /**
     * Wraps the custom view in a container and lays both over the root view with the full-screen
     * params; detachCustomView undoes this.
     */
    override fun attachCustomView(activity: Activity, customView: View?) {
        contentHolder = CustomViewContainer(this)
        val layoutParams: ViewGroup.LayoutParams = ArticleWebChromeClient.fullScreenParams
        contentHolder!!.addView(customView, layoutParams)
        rootView.addView(contentHolder, layoutParams)
    }

    override fun detachCustomView() {
        contentHolder?.removeAllViews()
        rootView.removeView(contentHolder)
    }

    override fun onRecordPushed(
        stackRecord: BackStackRecord,
        currentStackSize: Int
    ) {
        updateNavigationButtons()
    }

    override fun onRecordPopped(
        stackRecord: BackStackRecord,
        currentStackSize: Int
    ) {
        updateNavigationButtons()
    }

    /**
     * Shows the back button only when the stack can go back, and the indicator only when the top
     * fragment is swipeable. With no top record, or no fragment on it, both keep their current
     * visibility.
     */
    fun updateNavigationButtons() {
        val topRecord = viewStackManager.getTopRecord()

        topRecord?.fragment?.let { peekFragment ->
            if (viewStackManager.canGoBack()) {
                backButton.visibility = View.VISIBLE
            } else {
                backButton.visibility = View.GONE
            }

            if (peekFragment.isSwipeable()) {
                indicator.visibility = View.VISIBLE
            } else {
                indicator.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHolder.activity = this
        ActivityHolder.activityRef = WeakReference(this)

        KeyboardDetector()

        // The manager is registered as an observer before ON_CREATE is dispatched, so it receives
        // that event too.
        viewStackManager = BackStackManager(lifecycleRegistry)
        viewStackManager.addStackChangedListener(this)
        lifecycleRegistry.addObserver(viewStackManager)

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Must run before the PopupFrame is built, because contentView is a lateinit field
        // assigned in initViews.
        initViews()
        ActivityHolder.popupHost = WeakReference(this)
        ActivityHolder.frame = PopupFrame(this, viewStackManager, lifecycleRegistry, contentView, this) { finish() }

        val url = intent.getStringExtra("URL")
        val type = intent.getStringExtra("TYPE")
        // Compares the lowercased enum name to the extra exactly. Example: "feed" selects FEED,
        // while "Feed" or a missing extra gives UNKNOWN and no page is pushed.
        val typeEnum = PopupType.values().find {
            it.name.lowercase(Locale.getDefault()) == type
        } ?: PopupType.UNKNOWN

        when (typeEnum) {
            PopupType.HOME -> {
                // The home page is pushed without a URL; only FEED passes the url extra.
                viewStackManager.runTransaction(PageTransition(this,
                    HomeContentFragment(this), null)
                )
            }
            PopupType.FEED -> {
                viewStackManager.runTransaction(PageTransition(this,
                    WebContentFragment(this), url
                ))
            }
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        // A false return means nothing was popped, so the default handling finishes the activity.
        if (!viewStackManager.goBack()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        ActivityHolder.activity = null
        ActivityHolder.activityRef = null
        // The shared frame is cleared only if it belongs to this instance, so destroying an older
        // popup does not drop a newer one's frame.
        if (ActivityHolder.frame?.activity === this) ActivityHolder.frame = null
        ActivityHolder.started = false
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onStart() {
        super.onStart()
        ActivityHolder.started = true
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    //For full-screen sizing
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Reapplied on every focus change, whether focus was gained or lost.
        val decorView = window.decorView
        fullScreenImmersive(decorView)
        super.onWindowFocusChanged(hasFocus)
    }

    fun fullScreenImmersive(view: View) {
        // Has no effect below API level 19 (KITKAT).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky full screen flags
            view.systemUiVisibility = 5894
        }
    }

    fun initViews() {
        window.decorView.systemUiVisibility = 5894
        // The layout must be set before the lookups below, which fill the lateinit view fields.
        setContentView(R.layout.nng_popup_frame)
        rootView = findViewById(R.id.root)
        contentView = findViewById(R.id.content_view)
        backButton = findViewById(R.id.back_btn)
        closeButton = findViewById(R.id.close_btn)
        indicator = findViewById(R.id.indicator)

        backButton.setOnClickListener {
            // Routed through onBackPressed, so the button pops the stack first and finishes only
            // when nothing is left.
            onBackPressed()
        }

        closeButton.setOnClickListener {
            finish()
        }
    }


    fun setKeyboardArea(view: View?) {
    }

    override fun onReceivedHttpError(
        view: WebView,
        statusCode: Int,
        isHttpError: Boolean
    ) {
    }

    override fun onPageStarted(webView: WebView, url: String?) {
        // Page events refresh the buttons in addition to stack pushes and pops.
        updateNavigationButtons()
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        updateNavigationButtons()
    }
}
