/*
 * Dialog with a given theme resource and no behaviour of its own, used for the loading dialog.
 */
package com.melredor.sdk.utils;

import android.app.Dialog;
import android.content.Context;

/** The loading dialog's window. */
public class CustomDialogShow extends Dialog {

    public CustomDialogShow(Context context, int theme) {
        super(context, theme);
    }
}
