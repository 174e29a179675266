/*
 * Acts as the web page's Chrome client and turns JavaScript alert, confirm, prompt and
 * before-unload requests into native dialogs. It shows full-screen video either inside a popup
 * host or in a full-screen dialog, and hands file uploads to an optional handler. The nested
 * listener classes settle each JsResult by confirming or cancelling it when a button is pressed,
 * the dialog is cancelled or it is dismissed. Full-screen state is shared through ActivityHolder,
 * which stores the shown dialog so onHideCustomView can close it later. The activity field must be
 * set before onShowCustomView runs, because it is read there with !!.
 */
package app.feed.article.ui

import app.ActivityHolder
import app.CustomViewHideListener
import app.dialog.CommonDialogBuilder
import sdk.internal.core.common.base.ui.webview.handler.FileUploader
import app.navigation.backstack.PopupActivity
import common.dialog.DialogHelper
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.navercorp.nng.android.sdk.R
import java.net.MalformedURLException
import java.net.URL

class ArticleWebChromeClient : WebChromeClient() {
    @JvmField var activity: Activity? = null
    @JvmField var fileChooserHandler: FileUploader.FileUploadListener? = null

    companion object {
        /**
         * Layout parameters filling the parent in both directions.
         */
        @JvmField val fullScreenParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun resolveTitle(context: Context, url: String): String {
        val title: String
        if (URLUtil.isDataUrl(url)) {
            title = context.getString(R.string.common_js_title_default)
        } else {
            try {
                val u = URL(url)
                title = context.getString(R.string.common_js_title, (u.protocol + "://" + u.host))
            } catch (e: MalformedURLException) {
                return url
            }
        }
        return title
    }

    /**
     * Reads the major Chrome version from the user agent. It finds 'Chrome/', which must not sit
     * at index 0, takes the text up to the next dot and parses it: 'Chrome/39.0.2171' gives 39 and
     * so false, while 'Chrome/120.0' gives true. A missing marker, a missing dot or a non-numeric
     * version also gives false.
     */
    fun isChromeAtLeast40(webView: WebView): Boolean {
        val s = webView.settings
        val userAgentString = s.userAgentString
        var chromeIndex = userAgentString.indexOf("Chrome/")

        if (chromeIndex > 0) {
            chromeIndex += "Chrome/".length
            val versionId = userAgentString.indexOf(".", chromeIndex)

            if (versionId > 0) {
                val version = userAgentString.substring(chromeIndex, versionId).trim { it <= ' ' }

                try {
                    return Integer.parseInt(version) >= 40
                } catch (e: Exception) {
                    return false
                }
            }
        }
        return false
    }

    /*
	 * FullScreen 지원을 위한 핵심코드
	 */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // video tag를 감싸고 있는 custom view를 fullscreen view로 교체
        val activity = this.activity!!
        // Wrapped so the dialog's hide listener can tell WebView the custom view was closed; a
        // null callback is skipped.
        val scb: () -> Unit = { callback?.onCustomViewHidden() }
        // The branch depends on ActivityHolder's current activity, not the activity field. Inside
        // a popup the view is attached to the popup host; otherwise a full-screen dialog is used
        // only when popups are enabled and a dialog factory exists.
        if (ActivityHolder.activity is PopupActivity) {
            ActivityHolder.popupHost?.get()?.attachCustomView(activity, view)
        } else if (!ActivityHolder.popupDisabled) {
            if (ActivityHolder.dialogFactory != null) {
                ActivityHolder.dialog = DialogHelper.showFullScreenDialog(activity,
                        view,
                        CustomViewHideListener(scb))
            }
        }
    }

    override fun onHideCustomView() {
        val activity = ActivityHolder.activity
        if (activity is PopupActivity) {
            ActivityHolder.popupHost?.get()?.detachCustomView()
        } else if (!ActivityHolder.popupDisabled) {
            if (ActivityHolder.dialogFactory != null) {
                // Dismisses and clears the dialog stored by onShowCustomView, so a second hide
                // call finds null and does nothing.
                ActivityHolder.dialog?.also {
                    it.dismiss()
                    ActivityHolder.dialog = null
                }
            }
        }
    }

    /**
     * Returning true tells WebView this client settles the result. When the view's context is not
     * a live Activity, no dialog can be shown, so the result is cancelled at once.
     */
    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val context = view.context
        if (context == null || context !is Activity || context.isFinishing()) {
            result.cancel()
            return true
        }

        val dialogMessage: String?
        if (message.isEmpty()) {
            dialogMessage = context.getString(R.string.common_js_dialog_before_unload)
        } else {
            dialogMessage = message
        }
        val title = context.getString(R.string.common_js_dialog_before_unload_title)
        val positiveButton = R.string.common_js_dialog_before_unload_positive_button
        val negativeButton = R.string.common_js_dialog_before_unload_negative_button

        // The positive button confirms the result, while the negative button and a cancel both
        // cancel it. The dismiss listener cancels it on any dismissal, including after a button
        // press.
        DialogHelper.showDialog(context, title, dialogMessage, positiveButton,
                PromptClickListener(result, null), negativeButton,
                CancelClickListener(result), CancelClickListener(result), DismissListener(result), false)
        return true
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Unlike onJsBeforeUnload and onJsPrompt, this dialog is hosted by ActivityHolder's
        // activity rather than by the WebView's context.
        val activity = ActivityHolder.activity
        if (activity == null || activity.isFinishing) {
            result.cancel()
            return true
        }
        val okButton = R.string.common_dialog_ok
        val promptClickListener = PromptClickListener(result, null)
        val cancelListener = CancelClickListener(result)
        val jsDialogBuilder = CommonDialogBuilder(activity)
        jsDialogBuilder.message = message
        jsDialogBuilder.positiveText = jsDialogBuilder.context.resources.getString(okButton)
        jsDialogBuilder.positiveListener = promptClickListener
        val dialog = jsDialogBuilder.build()
        // Back cancels the alert through cancelListener, but a touch outside does not; pressing OK
        // confirms it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(cancelListener)
        dialog.show()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val activity = ActivityHolder.activity
        if (activity == null || activity.isFinishing) {
            result.cancel()
            return true
        }
        val title: String? = null
        val positiveButton = R.string.common_dialog_ok        // 확인 버튼
        val negativeButton = R.string.common_dialog_cancel    // 취소 버튼

        DialogHelper.showDialog(activity, title, message, positiveButton,
                PromptClickListener(result, null), negativeButton,
                CancelClickListener(result), CancelClickListener(result), DismissListener(result), false)
        return true
    }

    /**
     * @see android.webkit.WebChromeClient.onJsPrompt
     */
    override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        // WebViews whose user agent reports Chrome older than 40, or no readable version, keep the
        // default prompt handling.
        if (!isChromeAtLeast40(webView)) {
            return super.onJsPrompt(webView, url, message, defaultValue, result)
        }
        val context = webView.context
        if (context == null || context !is Activity || context.isFinishing()) {
            result.cancel()
            return true
        }

        val title = resolveTitle(context, url)
        val positiveButton = R.string.common_dialog_ok
        val negativeButton = R.string.common_dialog_cancel

        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setOnCancelListener(CancelClickListener(result))

        val wrapper = LayoutInflater.from(context).inflate(R.layout.common_dialog_js_prompt, null)
        val input = wrapper.findViewById<View>(R.id.value) as EditText
        input.setText(defaultValue)
        // The input field is passed to the listener, so OK confirms with whatever text is in it,
        // starting from defaultValue.
        builder.setPositiveButton(positiveButton, PromptClickListener(result, input))
        val tv = wrapper.findViewById<View>(R.id.message) as TextView
        tv.text = message
        builder.setView(wrapper)
        builder.setNegativeButton(negativeButton, CancelClickListener(result))
        builder.setOnDismissListener(DismissListener(result))

        builder.show()
        return true
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }

    // 파일첨부 업로드
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        val handler = fileChooserHandler
        if (handler != null) {
            if (handler != null) {
                // The callback is cast to the nullable element type the handler expects. Returning
                // true means the handler is now responsible for calling it.
                handler.onShowFileChooser(webView, filePathCallback as ValueCallback<Array<Uri?>?>, fileChooserParams)
            }
            return true
        } else {
            // fallback.
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }

    /**
     * Cancels the result whenever the dialog goes away, so a dialog closed without any button
     * still settles the JavaScript call.
     */
    class DismissListener(val result: android.webkit.JsResult) : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            result.cancel()
        }
    }

    /**
     * With no input, the result is confirmed plainly. With an input, the result must be a
     * JsPromptResult, because it is cast to one to pass the typed text.
     */
    class PromptClickListener(
            val result: JsResult,
            val input: EditText?
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (input == null) {
                result.confirm()
            } else {
                (result as JsPromptResult).confirm(input.text.toString())
            }
        }
    }

    class CancelClickListener(var result: JsResult) : DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        override fun onCancel(dialog: DialogInterface) {
            result.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            result.cancel()
        }
    }

    /**
     * Takes its background from the NNG_BK color resource and returns true from onTouchEvent, so
     * touches that reach it are consumed instead of passing to views behind it.
     */
    class CustomViewContainer(ctx: Context) : FrameLayout(ctx) {
        init {
            this.setBackgroundColor(ContextCompat.getColor(ctx, R.color.NNG_BK))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }
}
