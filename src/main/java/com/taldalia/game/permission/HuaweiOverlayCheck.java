/*
 * Reports whether this app may draw overlay windows by calling AppOpsManager's int-op checkOp
 * through reflection with op 24, the calling uid and this package name. Only MODE_ALLOWED counts
 * as permitted. Below API 19, or when any reflection step throws, the method logs under
 * HuaweiUtils and returns false, so false means either denied or undetermined.
 */
package com.taldalia.game.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 华为 OverlayTest
 */
public final class HuaweiOverlayCheck {

    /**
     * 判断悬浮窗权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOverlayPermitted(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {        //AppOpsManager.checkOp is supported only since KitKat
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            // 24 = AppOpsManager.OP_SYSTEM_ALERT_WINDOW (hidden constant)
            int intOP = 24;
            // Starts at 0, which is the same value as MODE_ALLOWED, but every failure path returns
            // before the comparison, so this starting value never decides the result.
            int mode = 0;
            try {
                // The lookup by name and parameter types reaches the int-op overload of checkOp;
                // if the lookup or the call throws, the catch below logs it and returns false.
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // The cast unboxes the Integer that invoke returns. Outside a binder call,
                // getCallingUid gives this process's own uid.
                mode = (int) method.invoke(manager, intOP, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                Log.e("HuaweiUtils", Log.getStackTraceString(e));
                return false;
            }
            // Any other mode, such as MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT, produces false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } else {
            Log.e("HuaweiUtils", "Below API 19 cannot invoke!");
            return false;
        }
    }
}
