/*
 * Builds, shows and returns dialogs, so a caller can dismiss them later. showFullScreenDialog puts
 * an optional view in a full-screen dialog with no title bar and reports its closing to the hide
 * listener. showDialog builds a two-button alert with every callback attached before it is shown.
 */
package common.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import app.CustomViewHideListener

object DialogHelper {
    /** Shows a view (a web page's full-screen video) over the whole screen; closing it tells the listener. */
    fun showFullScreenDialog(activity: Activity, view: View?, hideListener: CustomViewHideListener): Dialog {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // With a null view the dialog is still shown, with no content set.
        view?.let { dialog.setContentView(it) }
        // The hide listener is the dismiss listener, so it is told however the dialog closes: back
        // key, dismiss() or otherwise.
        dialog.setOnDismissListener(hideListener)
        dialog.show()
        return dialog
    }

    /** A two-button question (the web page's confirm and leave-page dialogs). */
    fun showDialog(
        context: Context, title: String?, message: String?,
        @StringRes positiveText: Int, positiveListener: DialogInterface.OnClickListener,
        @StringRes negativeText: Int, negativeListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnCancelListener, dismissListener: DialogInterface.OnDismissListener,
        cancelableOnTouchOutside: Boolean
    ): Dialog {
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, negativeListener)
            .setOnCancelListener(cancelListener)
            .setOnDismissListener(dismissListener)
            .create()
        // Set on the created dialog because the builder has no touch-outside option; a touch
        // outside cancels, calling cancelListener and then dismissListener.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        dialog.show()
        return dialog
    }
}
