/*
 * Shows short centred toasts through a single static Toast, so a new message replaces the text of
 * the current one instead of stacking.
 */
package com.example.sdklibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    @SuppressLint("ShowToast")
    public static void showInfo(Context context, String message) {
        // The Toast is created once with the first context passed in; later calls only change its
        // text.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else {
            toast.setText(message);
        }
        // 设置显示位置
        toast.setGravity(Gravity.CENTER,0,0);

        // 显示
        toast.show();
    }
}
