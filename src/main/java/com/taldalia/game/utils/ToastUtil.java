/*
 * Sends version-prefixed debug messages to the log only when the server type is develop. It also
 * shows user messages in one shared, centered short Toast.
 */
package com.taldalia.game.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.example.sdklibrary.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;

public class ToastUtil {

    private static Toast toast;

    public static void showDebugToast(Context context, String str) {
        try {
            str ="LeLanSDK_Version" + LeLanConfig.lelan_version + ":" + str;
            // With any other server type the message is dropped.
            if (LeLanCode.SERVER_TYPE == LeLanCode.SERVER_DEVELOP) {
                LeLanLog.d(str);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    public static void showInfo(Context context, String str) {

        // The first call creates the Toast with that context. Later calls reuse it and change only
        // its text, so a new message replaces one already showing instead of queueing.
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
