/*
 * Wraps a Dialog around a bare ProgressBar, styled by the theme resource the caller passes.
 */
package com.taldalia.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A spinner shown while a request runs. */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        // Built in code, so no layout resource is needed.
        setContentView(new ProgressBar(activity));
    }
}
