/*
 * Holds at most one loading dialog in a singleton. showDialog dismisses any dialog still showing
 * and then shows a new non-cancelable, undimmed, centered square one; dismissDialog closes it.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.taldalia.game.dialog.LoadingProgressDialog;
import com.taldalia.game.floatwindow.DisplayUtil;

public class DialogUtils {
    private static DialogUtils dialogUtils;

    private LoadingProgressDialog loadingProgressDialog = null;

    private DialogUtils() { }

    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            synchronized (UserUtils.class) {
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils();
                }
            }
        }
        return dialogUtils;
    }
    public  void dismissDialog(){
        // The reference is cleared only when the dialog is showing; a dialog that was created but
        // is hidden is kept.
        if (this.loadingProgressDialog != null &&
                this.loadingProgressDialog.isShowing()) {
            this.loadingProgressDialog.dismiss();
            this.loadingProgressDialog =null;
        }
    }



    public void showDialog(Activity context){
        // A previous dialog that is still showing is dismissed before being replaced.
        dismissDialog();
        this.loadingProgressDialog = new LoadingProgressDialog(context, ResourceUtil.getStyleId(context, "LeLanGf_loading_progress_dialog"));
        this.loadingProgressDialog.getWindow().setDimAmount(0.0F);
        this.loadingProgressDialog.show();
        this.loadingProgressDialog.setCancelable(false);
        Window window = this.loadingProgressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division truncates before scaling: a screen 1080 px wide gives 1080/480 = 2, so
        // 240 px, and any width under 480 gives 0.
        lp.width = DisplayUtil.getScreenWidth(context) / 480 * 120;
        // Height uses the same width-based value, so the dialog is square.
        lp.height = DisplayUtil.getScreenWidth(context) / 480 * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }
}
