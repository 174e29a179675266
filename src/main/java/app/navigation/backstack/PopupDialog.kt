/*
 * Shows the same popup layout in a dialog bound to a supplied Lifecycle, with back and close
 * buttons and a page indicator. Stack pushes, pops and finished page loads refresh those controls
 * from lifecycleHelper. Keyboard-state callbacks reapply the host activity's system UI flags, plus
 * immersive ones, to the dialog window.
 */
package app.navigation.backstack

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.custom.IndicatorView
import app.feed.article.ui.FragmentWebViewClient.DialogListener
import app.navigation.backstack.BackStackManager.BackStackRecord

class PopupDialog(
    context: Context, lifecycle: Lifecycle,
    themeResId: Int
) : LifecycleDialog(context, lifecycle, themeResId), DialogListener {
    lateinit var contentView: FrameLayout
    lateinit var backButton: ImageView
    lateinit var closeButton: ImageView
    lateinit var indicator: IndicatorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the keyboard detector attaches to its root and the
        // lateinit view fields are looked up from it.
        setContentView(R.layout.nng_popup_frame)
        keyboardDetector.attach(findViewById(R.id.root), this)
        contentView = findViewById(R.id.content_view)
        backButton = findViewById(R.id.back_btn)
        closeButton = findViewById(R.id.close_btn)
        indicator = findViewById(R.id.indicator)

        backButton.setOnClickListener { onBackPressed() }
        // Close dismisses the dialog outright, whatever is on the stack.
        closeButton.setOnClickListener { dismiss() }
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

    override fun onReceivedHttpError(
        view: WebView,
        statusCode: Int,
        isHttpError: Boolean
    ) {
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        updateNavigationButtons()
    }

    /**
     * Applies the host activity's system UI flags, plus immersive navigation flags, to the dialog window.
     */
    override fun onKeyboardStateChanged(
        isImmersiveEnabled: Boolean, left: Int,
        top: Int, right: Int, bottom: Int
    ) {
        // Acts only when immersive mode is reported off. It returns without change if the dialog
        // has no window or no host activity is found.
        if (!isImmersiveEnabled) {
            val window: Window = window ?: return
            val hostActivity = getHostActivity() ?: return
            val w: Window = hostActivity.window
            val flagVal = w.decorView.systemUiVisibility
            // The host's current flags are kept and the three flags are added with OR. Example: if
            // the host has only SYSTEM_UI_FLAG_FULLSCREEN set, the dialog gets that flag plus
            // hide-navigation, layout-stable and immersive-sticky.
            val flags: Int =
                flagVal or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // Set the new desired visibility
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * Page starts do not refresh the buttons here; only onPageFinished does.
     */
    override fun onPageStarted(webView: WebView, url: String?) {
    }

    fun updateNavigationButtons() {
        val topRecord = lifecycleHelper.getTopRecord()

        // With no top record, or no fragment on it, both controls keep their current visibility.
        topRecord?.fragment?.let { peekFragment ->
            if (lifecycleHelper.canGoBack()) {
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
}
