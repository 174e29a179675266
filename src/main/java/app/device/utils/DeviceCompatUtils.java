/*
 * Collects static Android device helpers: screen size caching, manufacturer and ROM detection
 * through Build fields or getprop, an AppOps query repeated for several vendors, intent resolution
 * and launching, view visibility reasons, manifest permission lookups, and a dispatcher that turns
 * an API response string into a model object chosen by the request URL. The methods are
 * independent except in three places: getScreenHeight relies on getScreenWidth filling both cached
 * fields, and isFlyme and getEmuiVersion read properties through getSystemProperty. The five
 * background-popup methods run the same reflective checkOp query and differ only in their log tag.
 * The two screen fields are the only state held here.
 */
package app.device.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.sdklibrary.utils.log.LeLanLog;

import app.network.JsonConversion;
import app.web.model.WebViewEntry;

import app.lib.core.session.SessionHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static app.network.ApiEndpoints.*;

public class DeviceCompatUtils {
	/**
	 * Cached display size in pixels, where 0 means not measured yet; both fields are public, so
	 * any code can overwrite them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	public static int getScreenWidth(Context context) {
		// Measures only once: when the width is still 0, width and height are filled in the same
		// pass, and later calls return these cached values unchanged even if the display size
		// changes, for example after rotation.
		if (screenWidth == 0) {
			WindowManager manager = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
			screenHeight = manager.getDefaultDisplay().getHeight();
			screenWidth = manager.getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}

	/**
	 * The display height, measured with the width.
	 */
	public static int getScreenHeight(Context context) {
		// Called only to fill the cache; without it a first call would return 0 for the height.
		getScreenWidth(context);
		return screenHeight;
	}
	
    public static void checkNotFinished(WebViewEntry webViewEntry) throws IllegalStateException {
        // Throws as soon as the entry's finished flag is set, so callers can stop work on an entry
        // that is already done.
        if (webViewEntry.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * 授权设备检测
     */
    public static boolean isHuaweiBackgroundPopupAllowed(Context context) {
        // Before API 19 no AppOps query is made, so the popup is reported as allowed.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> temp = AppOpsManager.class;
                    // checkOp(int, int, String) is looked up by reflection among AppOpsManager's
                    // declared methods; if it is absent or the call fails, the catch logs the
                    // error and execution falls through to false.
                    Method method = temp.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    // Op code 24 is checked for the calling uid, which is this process's own uid
                    // when not inside a binder call, and for this package; only MODE_ALLOWED gives
                    // true, and any other mode gives false.
                    int value = (Integer) method.invoke(ops, 24,
                            Binder.getCallingUid(), context.getPackageName());
                    if (value != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("HuaweiUtils", Log.getStackTraceString(e));
                }
            } else {
                Log.e("HuaweiUtils", "Below API 19 cannot invoke!");
            }
        }
        // Reached only after an exception, so a failed query counts as not allowed.
        return false;
    }

    /**
     * 解析http json请求结果
     */
    public static Object parseApiResponse(String flag, String result) {
        // 判断返回数据的包装类型
        Object processDataResult = null;
        // Chooses the converter by comparing flag with the ApiEndpoints URL constants in order;
        // the first equal constant wins, and a flag matching none falls to jsonToAllbackInfo. Any
        // exception, including the one from a null flag, is logged and leaves the result null.
        try {
            // 请求初始化接口
            if (flag.equals(initUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToLeLanInitInfo(result);
            } else if (flag.equals(oauthBinInfoUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToBindingAccountList(result);
            } else if (flag.equals(loginUrl)) {
                LeLanLog.d("initresult=" + result);
                // Login, phone registration, account switching, token login and the third-party
                // login endpoints all go through jsonToLoginData, so they produce the same result
                // type.
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(phoneRegLoginUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(changeAccountUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(phoneRegUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(cardInfoUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToRealName(result);
            } else if (flag.equals(cardAgeUrl)) {
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToAntiaddiction(result);
            } else if (flag.equals(phoneRegLoginUrl)) {
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(cardInfoUrl)) {
                processDataResult = JsonConversion.jsonToRealName(result);
            } else if (flag.equals(bindPhoneUrl)) {
                processDataResult = JsonConversion.jsonToBindphone(result);
            } else if (flag.equals(loginByTokenUrl)) {
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(refreshTokenUrl)) {
                processDataResult = JsonConversion.jsonToRefreshToken(result);
            } else if (flag.equals(resetPwdUrl)) {
                processDataResult = JsonConversion.jsonToResetPwdInfo(result);
            } else if (flag.equals(realNameUrl)) {
                processDataResult = JsonConversion.jsonToAuthenticationInfo(result);
            } else if (flag.equals(noticeGetUrl)) {
                processDataResult = JsonConversion.jsonToAnnouncement(result);
            } else if (flag.equals(oauthBindApiUrl)) {
                processDataResult = JsonConversion.jsonToBindingAccount(result);
            } else if (flag.equals(changePwdV2Url)) {
                processDataResult = JsonConversion.jsonToResetPwdInfo(result);
            } else if (flag.equals(resetPwdByMailUrl)) {
                processDataResult = JsonConversion.jsonToResetPwdInfo(result);
            } else if (flag.equals(facebookRegLoginUrl)) {
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(oauthBinUrl)) {
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(googleRegLoginUrl)) {
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(oauthRegLoginUrl)) {
                processDataResult = JsonConversion.jsonToLoginData(result);
            } else if (flag.equals(paySubmitUrl)) {
                processDataResult = JsonConversion.jsonToCreateOrderBean(result);
            } else if (flag.equals(mailCheckUrl)) {
                processDataResult = JsonConversion.jsonToBindingAccount(result);
            } else if (flag.equals(productsUrl)) {
                processDataResult = JsonConversion.jsonToGoodIdsInfo(result);
            } else if (flag.equals(braintreeTokenUrl)) {
                processDataResult = JsonConversion.jsonToBrainTreeTokenInfo(result);
            } else if (flag.equals(createAccountUrl)) {
                processDataResult = JsonConversion.jsonToAccountRegisterData(result);
            } else {
                // Fallback for any URL not listed above, including flags that are not endpoint
                // constants at all.
                LeLanLog.d("initresult=" + result);
                processDataResult = JsonConversion.jsonToAllbackInfo(result);
            }
        } catch (Exception e) {
            LeLanLog.e("ApiResponseFactory dataProcess jsonException " + e);
            e.printStackTrace();
        }
        // Returned as Object; the caller must cast it to whatever type the converter for its own
        // URL produces.
        return processDataResult;
    }

    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        // Matches only the all-upper or all-lower spelling, so a manufacturer string such as Oppo
        // returns false.
        if (manufacturer.contains("OPPO") || manufacturer.contains("oppo")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same AppOps query as isHuaweiBackgroundPopupAllowed; only the log tag differs, so a change
     * to one copy needs the same change in the other four.
     */
    public static boolean isMiuiBackgroundPopupAllowed(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> temp = AppOpsManager.class;
                    Method method = temp.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int value = (Integer) method.invoke(ops, 24,
                            Binder.getCallingUid(), context.getPackageName());
                    if (value != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("MiuiUtils", Log.getStackTraceString(e));
                }
            } else {
                Log.e("MiuiUtils", "Below API 19 cannot invoke!");
            }
        }
        return false;
    }

    public static void openUrl(Context context, String url, String packageName) throws Exception {
        // A null or empty url is rejected with a plain Exception before any intent is built.
        if (TextUtils.isEmpty(url)) {
            throw new Exception("url is null");
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        uri = Uri.parse(url);
        browserIntent.setData(uri);
        if (!TextUtils.isEmpty(packageName)) {
            // With a package name the view intent goes only to that app, such as one chosen
            // browser; without one, the system picks any matching handler.
            browserIntent.setPackage(packageName);
        }
        // startActivity throws ActivityNotFoundException when no activity matches, and that
        // exception propagates to the caller.
        context.startActivity(browserIntent);
    }

    /**
     * Throws IllegalArgumentException with the given message on null; otherwise does nothing.
     */
    public static void checkNotNull(Object reference, String errorMessage) throws IllegalArgumentException {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void logError(String message, Exception e) {
        // Logs under the fixed tag OMIDLIB, including the exception's stack trace.
        Log.e("OMIDLIB", message, e);
    }

    public static boolean hasResolvableActivity(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities in CATEGORY_DEFAULT, which is the set an
        // implicit startActivity can reach, so true means launching this intent has a target.
        List activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    public static boolean canResolveIntent(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Runs the same query as hasResolvableActivity with a typed list; both answer whether at
        // least one activity matches.
        List<ResolveInfo> applications = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return applications.size() > 0;
    }

    public static String getViewVisibilityReason(View view) {
        // Checks run in order and the first one that fails names the reason: detached (tested only
        // on API 19 and up), then visibility, then zero alpha. Null means the view passed all
        // three checks, not that it is on screen.
        if (Build.VERSION.SDK_INT >= 19 && !view.isAttachedToWindow()) {
            return "notAttached";
        } else if (view.getVisibility() != View.VISIBLE) {
            switch (view.getVisibility()) {
                case View.INVISIBLE:
                    return "viewInvisible";
                case View.GONE:
                    return "viewGone";
                default:
                    // Fallback for any visibility value other than INVISIBLE or GONE.
                    return "viewNotVisible";
            }
        } else if (view.getAlpha() == 0.0F) {
            return "viewAlphaZero";
        } else {
            return null;
        }
    }

    public static boolean isFlyme() {
        // ro.build.display.id is read through getprop; a missing or empty value gives false.
        String sysProperty = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(sysProperty)) {
            return false;
        } else {
            // The lowercase test also catches mixed case: Flyme_OS becomes flyme_os and returns
            // true.
            return sysProperty.contains("flyme") || sysProperty.toLowerCase().contains("flyme");
        }
    }

    public static double getEmuiVersion() {
        // Default returned when the property is missing or cannot be parsed.
        double emuiVersion = 4.0D;

        try {
            String emuiVer = getSystemProperty("ro.build.version.emui");
            // Keeps the text after the first underscore, so EmotionUI_9.1 gives 9.1; with no
            // underscore, indexOf returns -1 and the whole value is parsed. A null property throws
            // here, and a value such as 8.0.0 fails parseDouble; both cases leave 4.0.
            String version = emuiVer.substring(emuiVer.indexOf("_") + 1);
            emuiVersion = Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return emuiVersion;
    }

    public static boolean isQikuDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Case-sensitive substring test on Build.MANUFACTURER: QiKU or 360 anywhere in the string
        // matches, but qiku does not.
        return manufacturer.contains("QiKU") || manufacturer.contains("360");
    }

    /**
     * Same reflective AppOps query as the other popup checks, logging under MeizuUtils.
     */
    public static boolean isMeizuBackgroundPopupAllowed(Context context) {
        int version = Build.VERSION.SDK_INT;
        if (version < 19) {
            return true;
        } else {
            if (version >= 19) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> temp = AppOpsManager.class;
                    Method method = temp.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int value = (Integer) method.invoke(ops, 24,
                            Binder.getCallingUid(), context.getPackageName());
                    if (value != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("MeizuUtils", Log.getStackTraceString(e));
                }
            } else {
                Log.e("MeizuUtils", "Below API 19 cannot invoke!");
            }
        }
        return false;
    }

    /**
     * Same reflective AppOps query as the other popup checks, logging under QikuUtils when the
     * query fails.
     */
    public static boolean isQikuBackgroundPopupAllowed(Context context) {
        int v = Build.VERSION.SDK_INT;
        if (v < 19) {
            return true;
        } else {
            if (v >= 19) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> temp = AppOpsManager.class;
                    Method method = temp.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int value = (Integer) method.invoke(ops, 24,
                            Binder.getCallingUid(), context.getPackageName());
                    if (value != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("QikuUtils", Log.getStackTraceString(e));
                }
            } else {
                Log.e("", "Below API 19 cannot invoke!");
            }
        }
        return false;
    }

    /**
     * 判断oppo
     */
    public static boolean isOppoBackgroundPopupAllowed(Context context) {
        // Same reflective AppOps query as the other popup checks, logging under OppoUtils.
        int version = Build.VERSION.SDK_INT;
        if (version < 19) {
            return true;
        } else {
            if (version >= 19) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> temp = AppOpsManager.class;
                    Method method = temp.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int value = (Integer) method.invoke(ops, 24,
                            Binder.getCallingUid(), context.getPackageName());
                    if (value != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("OppoUtils", Log.getStackTraceString(e));
                }
            } else {
                Log.e("OppoUtils", "Below API 19 cannot invoke!");
            }
        }
        return false;

    }

    /**
     * 获取系统属性值
     */
    public static String getSystemProperty(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs the getprop command in a new process and reads only the first line of its
            // output; readLine returns null if the process writes nothing.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            Log.e("RomUtils", "Unable to read sysprop " + name, ex);
        } finally {
            // Closes the reader on the IOException path too, since the close inside try is skipped
            // when reading fails.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("RomUtils", "Exception while closing InputStream", e);
                }
            }
        }
        // Reached only after an IOException; unchecked exceptions from exec propagate to the
        // caller.
        return null;
    }

    public static boolean throwUnsupported(SessionHolder session) {
        // Throwing null raises a NullPointerException, so this method never returns a value.
        throw null;
    }

    /**
     * 判断是否具有指定的权限。
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        // A null or empty permission name gives false without querying the package manager.
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // Looks only at the permissions this app requests in its manifest, not at whether they
            // were granted at runtime.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (null == packageInfo.requestedPermissions) return hasPermission;
            // The loop stops at the first exact match; a missing requestedPermissions array or a
            // lookup failure leaves the result false.
            for (int j = 0; j < packageInfo.requestedPermissions.length && !hasPermission; ++j) {
                hasPermission = permission.equals(packageInfo.requestedPermissions[j]);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return hasPermission;
    }

    public static JSONObject buildPermissionStatusJson(Context context, JSONArray permissions) {
        JSONObject result = new JSONObject();
        // Below API 16 an empty object is returned, because requestedPermissionsFlags is available
        // only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                // An empty input array means every requested permission is reported, each mapped
                // to Granted or Rejected from its REQUESTED_PERMISSION_GRANTED flag.
                if (permissions.length() == 0) {
                    for (int index = 0; index < packageInfo.requestedPermissions.length; ++index) {
                        boolean isAllowed = (packageInfo.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                        String status = isAllowed ? "Granted" : "Rejected";
                        result.put(packageInfo.requestedPermissions[index], status);
                    }
                } else {
                    // Flags are indexed in parallel with requestedPermissions, so the position
                    // that indexOf finds selects the matching flag.
                    List<String> manifestPermissions = Arrays.asList(packageInfo.requestedPermissions);
                    for (int index = 0; index < permissions.length(); ++index) {
                        String permission = permissions.getString(index);
                        int manifestIndex = manifestPermissions.indexOf(permission);
                        if (manifestIndex != -1) {
                            boolean isAllowed = (packageInfo.requestedPermissionsFlags[manifestIndex] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                            String status = isAllowed ? "Granted" : "Rejected";
                            result.put(permission, status);
                        } else {
                            // A name the manifest does not request, such as a misspelled one, maps
                            // to notFoundInManifest; repeated names in the input overwrite the
                            // same key.
                            result.put(permission, "notFoundInManifest");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as an app that requests no permissions, stops filling and
                // returns whatever was put so far.
                e.printStackTrace();
            }
        }
        return result;
    }
}
