/*
 * Shows a single reusable message dialog through a lazily created singleton. showDialog creates
 * the Dialog on first use and reuses it afterwards, re-inflating the layout, setting the text and
 * resizing the window on every call. dismissDialog closes the dialog and drops the reference, so
 * the next showDialog builds a new one bound to whichever activity is then passed. Exceptions in
 * both methods are caught, so callers never receive one.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.utils.util.ResourceUtil;

public class AlterDialogUtils {

    private static AlterDialogUtils dialogUtils =null;
    private AlterDialogUtils(){

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AlterDialogUtils getInstance(){
        if(dialogUtils==null){
            synchronized (AlterDialogUtils.class){
                if(dialogUtils==null){
                    dialogUtils =new AlterDialogUtils();
                }
            }
        }
        return dialogUtils;
    }

    private Dialog dialog;

    public void showDialog(Activity activity,String msg){
        try {
            if(activity!=null&&!activity.isFinishing()){
                // The dialog stays bound to the activity it was created with; later calls with a
                // different activity reuse it until dismissDialog clears it.
                if(dialog==null){
                    dialog = new Dialog(activity, ResourceUtil.getStyleId(activity,"Theme_AppCompat_Dialog"));
                }
                Window win = dialog.getWindow();
                View mView = View.inflate(activity, ResourceUtil.getLayoutId(activity,"taldalia_alter_dialog"), null);
                TextView dialog_message = (TextView) mView.findViewById(ResourceUtil.getId(activity,"dialog_message"));
                dialog_message.setText(msg);
                dialog.setContentView(mView);
                WindowManager.LayoutParams params =  win.getAttributes();
                dialog.getWindow().setBackgroundDrawableResource(ResourceUtil.getColorId(activity,"taldalia_whiteBackground"));
                dialog.setCanceledOnTouchOutside(true);
                DisplayMetrics outMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int windowWidth = outMetrics.widthPixels;
                int  windowHeight = outMetrics.heightPixels;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // A channel setting of LANDSCAPE gives 40% of the display height, and anything
                // else, including a missing value, gives 25%. For example, a 1080 px tall display
                // in landscape yields a height of 432 px.
                String orientation = TaldaLiaSDK.getInstance().getChannelInfo().getString("SCREEN_ORIENTATION");
                if(orientation!=null&& orientation.equals("LANDSCAPE")){
                    params.height= (int) (windowHeight*0.4);
                }else{
                    params.height= (int) (windowHeight*0.25);
                }
                // Full width, anchored at the top-left corner of the screen.
                params.gravity = Gravity.LEFT|Gravity.TOP;
                win.setAttributes(params);
                dialog.show();
            }

        }catch (Exception e){
            TaldaLiaLog.e("Alert not show: "+e.getMessage());
        }
    }

    public void dismissDialog(){
        try {
            if(dialog!=null){
                dialog.dismiss();
                // Clearing the field forces a fresh Dialog on the next showDialog; failures during
                // dismissal are silently ignored.
                dialog =null;
            }
        }catch (Exception e){

        }
    }
}
