/*
 * Keeps one loading dialog for the whole app in a lazily created singleton, together with the
 * context it was built with. showProgressDialog builds or reuses that dialog, makes it
 * non-cancelable, starts an animation on its loading image and shows it. dismissProgressDialog
 * hides the dialog only while it is on screen. A show is meant to be paired with a later dismiss
 * on the same instance.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import ui.dialog.LoadingDialog2;

public class ProgressDialogUtil {

    private static final String TAG = "ProgressDialogUtil";
    private static ProgressDialogUtil progressDialogUtil;
    private LoadingDialog2 progressDialog;
    private Context dialogContext;


    private ProgressDialogUtil() {
    }

    public static ProgressDialogUtil getInstance() {
        if (progressDialogUtil == null) {
            synchronized (ProgressDialogUtil.class) {
                if (progressDialogUtil == null) {
                    progressDialogUtil = new ProgressDialogUtil();
                }
            }
        }
        return progressDialogUtil;
    }

    public void dismissProgressDialog() {
        // Calling this before any show, or calling it twice, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog(Context context) {
        // != compares references, so any context object other than the stored one causes a
        // rebuild.
        if (null == progressDialog || dialogContext != context) {
            // Built with the context passed and reused while callers pass that same context;
            // a different context rebuilds it.
            dismissProgressDialog();
            progressDialog = new LoadingDialog2(context);
            dialogContext = context;
        }
        // With cancelable off, the back key cannot close the dialog; dismissProgressDialog is the
        // way to hide it.
        progressDialog.setCancelable(false);
        if (progressDialog.loadingView != null && progressDialog.context != null) {
            ImageView iv = progressDialog.loadingView.findViewById(ResourceUtil.getId(progressDialog.context, "loading_img"));
            Animation anim = AnimationUtils.loadAnimation(progressDialog.context, ResourceUtil.getAnimId(progressDialog.context, "pay_tip"));
            // A linear interpolator keeps the animation's rate constant instead of easing in and
            // out.
            anim.setInterpolator(new LinearInterpolator());
            iv.startAnimation(anim);
        }
        // Showing is skipped for an Activity that is finishing; a context that is not an Activity
        // always reaches show.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            progressDialog.show();
        }
    }
}
