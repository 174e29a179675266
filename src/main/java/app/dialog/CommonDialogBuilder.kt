package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

/** A message dialog with one button (the web page's alert). */
class CommonDialogBuilder(val context: Activity) {
    var message: String? = null
    var positiveText: String? = null
    var positiveListener: DialogInterface.OnClickListener? = null

    /**
     * The fields are read when build is called, so set them first. With a null positiveText the
     * dialog shows no button.
     */
    fun build(): Dialog = AlertDialog.Builder(context).setMessage(message).setPositiveButton(positiveText, positiveListener).create()
}
