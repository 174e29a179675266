/*
 * Reports whether this app may draw overlay windows by calling AppOpsManager's int-op checkOp
 * through reflection with op 24, the calling uid and this package name, treating only MODE_ALLOWED
 * as permitted. Below API 19, or when reflection throws, it logs and returns false. A second
 * helper asks the PackageManager whether any activity can handle a given Intent. A caller can use
 * it before startActivity, so that a missing settings screen is detected rather than causing an
 * ActivityNotFoundException.
 */
package com.taldalia.game.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 奇酷 OverlayTest
 */
public final class QikuOverlayCheck {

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
            // Starts at 0, which is the same value as MODE_ALLOWED, but each failure path returns
            // before the comparison, so this starting value never decides the result.
            int mode = 0;
            try {
                // The lookup by name and parameter types reaches the int-op overload of checkOp;
                // if the lookup or the call throws, the catch below logs it and returns false.
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                mode = (int) method.invoke(manager, intOP, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                Log.e("QikuUtils", Log.getStackTraceString(e));
                return false;
            }
            // Any other mode, such as MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT, produces false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } else {
            Log.e("", "Below API 19 cannot invoke!");
            return false;
        }
    }

    /**
     * 判断这个intent是否存在
     *
     * @param intent 将要启动的intent
     * @return true 存在，false 不存在
     */
    public static boolean isIntentResolvable(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY in the query below counts only activities that declare
        // CATEGORY_DEFAULT, which are the ones an implicit startActivity call could launch.
        PackageManager packageManager = context.getPackageManager();
        //获取这个intent中可以相应的ResolveInfo
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // One or more matches gives true; an empty list gives false, so an Intent that names a
        // component absent on this device reports false.
        if (infos.size() > 0) {
            //如果infos大于0，则说明可以找到
            return true;
        } else {
            //否则说明找不到
            return false;
        }
    }
}
