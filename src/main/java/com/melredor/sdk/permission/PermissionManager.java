/*
 * Wraps Android runtime permission requests around a static list of pending requests.
 * askForPermission reports an already granted set at once, or caches a PermissionRequest and asks
 * the system. The host Activity must forward its result to onRequestPermissionResult, which finds
 * the cached request by its code and calls its callback. A refused READ_PHONE_STATE can instead
 * open a permission dialog, depending on the SDK channel and settings.
 */
package com.melredor.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.solnomex.utils.CustomDialog;
import com.melredor.sdk.MLSDK;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionManager {

    /**
     * Links askForPermission to onRequestPermissionResult: an entry is added for each system
     * request and removed when its result is handled, except on the dialog path.
     */
    private static ArrayList<PermissionRequest> pendingRequests = new ArrayList<>();
    private static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * 请求用户授权(Fragment/Activity 中调用)
     */
    public static void askForPermission(Activity context, String permission,
                                        PermissionCallback permissionCallback) {
        // A single permission is wrapped in a one-element array and handled like any batch.
        askForPermission(context, new String[]{permission}, permissionCallback);
    }

    public static void askForPermission(Activity context, String[] permission,
                                        PermissionCallback permissionCallback) {
        // Without a callback nothing is checked, cached or requested.
        if (null == permissionCallback) return;
        // 权限已经被授予
        if (hasPermission(context, permission)) {
            permissionCallback.permissionGranted();
        } else {
            // 缓存用户的请求
            PermissionRequest request = new PermissionRequest(new ArrayList<>(Arrays.asList(permission)),
                    permissionCallback);
            pendingRequests.add(request);
            // 请求一个权限，对于每一种权限都需要在androidmanifest文件中注册
            ActivityCompat.requestPermissions(context, permission, request.getRequestCode());
        }
    }

    /**
     * True when READ_PHONE_STATE is granted, and always true below API 23, where permissions are
     * granted at install. A null activity is only logged, so on API 23+ it still reaches
     * checkPermission, which throws.
     */
    public static boolean checkBasePermission(Activity activity) {
        boolean phonePermission = true;
        if (null == activity) {
            Log.e(TAG, "activity is null");
        }
        phonePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                checkPermission(activity, Manifest.permission.READ_PHONE_STATE) : true;
        return phonePermission;
    }

    public static boolean checkPermission(Activity context, String permission) {
        if (null == context) {
            // A missing context fails loudly here instead of returning false.
            throw new RuntimeException("permission context is null");
        }
        int result = ActivityCompat.checkSelfPermission(context, permission);
        if (PackageManager.PERMISSION_GRANTED != result) {
            return false;
        }
        return true;
    }

    public static void customPerDialog(Activity context, String context_str) {
        // The layout is given by name as a string; both buttons' listeners receive the same
        // activity.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                context, "R.layout.ml_permission_dialog", "");
        customBuilder.setPositiveButton(new PermissionDialogPositiveListener(context),
                new PermissionDialogNegativeListener(context));
        customBuilder.createCommon().show();
    }

    /**
     * True only if every permission is granted; an empty array yields true.
     */
    public static boolean hasPermission(Activity context, String[] permission) {
        for (String perm : permission) {
            if (ContextCompat.checkSelfPermission(context, perm) !=  PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 处理权限的结果(在Fragment/Activity 回调方法中添加调用)
     */
    public static void onRequestPermissionResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // This probe carries only the request code; contains and indexOf find the cached entry
        // through PermissionRequest equality.
        PermissionRequest request = new PermissionRequest(requestCode);
        if (pendingRequests.contains(request)) {
            request = pendingRequests.get(pendingRequests.indexOf(request));
            if (null != request.getPermissionCallback()) {
                if (verifyPermissions(grantResults)) {
                    request.getPermissionCallback().permissionGranted();
                } else if(!checkBasePermission(MLSDK.getInstance().getContext())) {
                    Log.d("quanxian","1::"+ActivityCompat.shouldShowRequestPermissionRationale(MLSDK.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE));
                    // 根据渠道号的末两位判断是否必须授予该权限
                    String currChannel = Integer.toString(MLSDK.getInstance().getCurrChannel());
                    // Takes the channel's last two digits, e.g. channel 10036 gives "36", which
                    // matches below; a channel shorter than two digits makes substring throw.
                    String substring = currChannel.substring(currChannel.length() - 2, currChannel.length());
                    // The dialog appears only when the suffix is 2, 34, 35 or 36, the SDK forbids
                    // refusal, and no rationale is due, which after a denial means the system will
                    // not prompt again.
                    if ((Integer.valueOf(substring).intValue() == 2 || Integer.valueOf(substring).intValue() == 36 || Integer.valueOf(substring).intValue() == 34 || Integer.valueOf(substring).intValue() == 35)
                            && !MLSDK.getInstance().canRefusePermission()
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                            MLSDK.getInstance().getContext(),
                            Manifest.permission.READ_PHONE_STATE)) {
                        customPerDialog(MLSDK.getInstance().getContext(),
                                "读写设备码是必要的权限，如不授予该权限将无法运行游戏。请放心，我们保证权限仅用于必要功能");
                        // Returning here skips the removal below, so the request stays pending and
                        // its callback is not called.
                        return;
                    }else{
                    request.getPermissionCallback().permissionRefused();
                    }
                } else {
                    request.getPermissionCallback().permissionRefused();
                }
            }
            pendingRequests.remove(request);
        }
    }

    /**
     * 是否需要向用户说明申请该权限的原因
     */
    public static boolean shouldShowRequestPermissionRationale(Activity context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    /**
     * True only if every result is PERMISSION_GRANTED; an empty array yields true.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
