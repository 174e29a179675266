/*
 * Carries out the SDK's extended-function requests: opening other apps, joining a group chat,
 * fetching package, push, device-score and share data, managing push tags and forwarding crash
 * reports. Nearly every method ends by calling TaldaLiaSDK.onExtendedFunctionInterfaceResult with
 * a fixed numeric code, a success flag and a string payload. Some methods report at once from
 * local data, and others report from inside a ResultListener callback handed to
 * TaldaLiaExtraPlugin or TaldaLiaPush. getPackageInfo stores its payload in MidData, which
 * getShareData also reads, so these results live beyond a single call.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.data.MidData;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.push.TaldaLiaPush;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xcrash.SYMonitorCrash;

public class ExtendedFunctionUtils {
    /**
     * Created lazily on the first getInstance call and reused after that, since the constructor is
     * private.
     */
    private static ExtendedFunctionUtils instance;

    private ExtendedFunctionUtils() {

    }

    public static ExtendedFunctionUtils getInstance() {
        if (instance == null) {
            instance = new ExtendedFunctionUtils();
        }
        return instance;
    }

    /**
     * A null context does nothing at all. A blank package name with a valid context only shows a
     * toast.
     */
    public void jumpOtherApp(Activity context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            // If no launch intent can be resolved or started for the package, the exception is
            // caught and a toast is shown.
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "检查到您手机没有安装此应用，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }
        } else if (context != null) {
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "跳转第三方应用失败，请检查传入参数~~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 1006 is reported from the plugin callback, and the callback's text becomes the payload
     * both on success and on failure.
     */
    public void checkJoinQQGroup(String data) {
        TaldaLiaLog.d("checkJoinQQGroup");
        TaldaLiaExtraPlugin.getQQGroupChat(new ResultListener() {
            @Override
            @SuppressLint("LongLogTag")
            public void onSuccessResult(int i, String s) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1006, true, s);
                Log.i("taldalia:escalation:groupinfo:success", "有加群，加群信息 = " + s);
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onFailResult(int i, String s) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1006, false, s);
                Log.i("taldalia:escalation:groupinfo:fail", "没有加群！");
            }
        }, data);
    }

    /**
     * Ignores its argument and reads the installed-package list from the SDK's own context. It
     * scans the list for an exact match on the hard-coded package name and returns false when the
     * list is null or has no match.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = TaldaLiaSDK.getInstance().getContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The key is appended to the URI exactly as given, with no encoding.
     */
    public void joinQQGroup(String key) {
        TaldaLiaLog.d("joinQQGroup");
        if (!isQQClientAvailable(TaldaLiaSDK.getInstance().getContext())) {
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "QQ未安装或当前版本不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Even after the installed check passes, starting the activity can still fail, so the same
        // toast is shown on an exception.
        try {
            TaldaLiaSDK.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "QQ未安装或当前版本不支持", Toast.LENGTH_SHORT).show();
        }
    }

    public void getPackageInfo() {
        TaldaLiaLog.d("getPackageInfo");
        TaldaLiaExtraPlugin.getPackageInfo(new ResultListener() {
            @Override
            public void onSuccessResult(int i, String s) {
                // MidData keeps the full, unescaped payload. Only the copy sent out below has
                // fields removed.
                MidData.setPrivacyData(s.replace("\\/", "/"));
                TaldaLiaLog.d("getPackageInfo onSuccessResult: " + MidData.getPrivacyData());
                String data = MidData.getPrivacyData();
                // The "version" and "agreement_content" fields are dropped from the reported copy.
                // If the payload isn't valid JSON, the stored string is forwarded unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.remove("version");
                    jsonObject.remove("agreement_content");
                    data = jsonObject.toString();
                } catch (JSONException e) {
                    TaldaLiaLog.e("getPackageInfo json error: " + e.getMessage());
                }
                data = data.replace("\\/", "/");
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1009, true, data);
            }

            @Override
            public void onFailResult(int i, String s) {
                s = s.replace("\\/", "/");
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1009, false, s);
            }
        });
    }

    public void getPushInfo() {
        // Only a null value counts as failure. An empty string is still reported as success.
        String data = TaldaLiaSDK.getInstance().getChannelInfo().getString("PUSH_INFO");
        if (data == null) {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1008, false, "");
        } else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1008, true, data);
        }
    }

    public void getDeviceScore(String data) {
        // Defaults to "3" when data is empty, isn't valid JSON or has no "tier" key. optString
        // also turns a numeric tier, such as {"tier":1}, into "1".
        String tier = "3";
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                tier = jsonObject.optString("tier", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        TaldaLiaExtraPlugin.queryDeviceScore(tier, new ResultListener() {
            @Override
            public void onSuccessResult(int i, String s) {
                s = s.replace("\\/", "/");
                TaldaLiaLog.d("getDeviceScore onSuccessResult: " + s);
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1019, true, s);
            }

            @Override
            public void onFailResult(int i, String s) {
                s = s.replace("\\/", "/");
                TaldaLiaLog.d("getDeviceScore onFailResult: " + s);
                // On failure the caller gets a JSON object with every score and the tier set to 0,
                // not the error text held in s.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("score", 0);
                    jsonObject.put("cpu_score", 0);
                    jsonObject.put("gpu_score", 0);
                    jsonObject.put("tier", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1019, false, jsonObject.toString());
            }
        });
    }

    /**
     * Code 7001 is reported as success straight after setTag, whatever that call did.
     */
    public void setPushTag(String tags) {
        TaldaLiaPush.getInstance().setTag(tags);
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7001, true, "");
    }

    public void getPushData() {
        String pushData = TaldaLiaPush.getInstance().getPushData();
        // A null or empty push payload is reported as failure with an empty string.
        if (TextUtils.isEmpty(pushData)) {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7002, false, "");
        } else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7002, true, pushData);
        }
    }

    public void setTags(String tags) {
        try {
            // JSONArray.join quotes string elements, so ["a","b"] joins to "a","b", and stripping
            // the quotes gives a,b. Quotes inside a tag are removed as well. Input that isn't a
            // JSON array ends in the catch and reports failure with the parser message.
            JSONArray jsonArray = new JSONArray(tags);
            String tag = jsonArray.join(",");
            tag = tag.replace("\"", "");
            TaldaLiaPush.getInstance().setBatchTag(tag);
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7003, true, "");
        } catch (JSONException e) {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7003, false, "setTags error: " + e.getMessage());
        }
    }

    public void getTagList() {
        // Both branches pass the push module's text straight through under code 7004.
        TaldaLiaPush.getInstance().getTagList(new ResultListener() {
            @Override
            public void onSuccessResult(int status, String tagList) {
                TaldaLiaLog.d("tagList = " + tagList);
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7004, true, tagList);
            }

            @Override
            public void onFailResult(int status, String error) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7004, false, error);
            }
        });
    }

    public void getShareData() {
        String shareData = MidData.getShareData();
        // On failure the raw value is still forwarded, so the payload may be null or empty.
        if (TextUtils.isEmpty(shareData)) {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8002, false, shareData);
        } else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8002, true, shareData);
        }
    }

    public void sendXcrashErrorMessage(String data) {
        // Missing keys become empty strings through optString. The catch covers both a parse
        // failure and an exception thrown while sending, and both report the fixed text "catch
        // error".
        try {
            JSONObject jsonObject = new JSONObject(data);
            SYMonitorCrash.getInstance().sendErrorMessage(TaldaLiaSDK.getInstance().getContext(),
                    jsonObject.optString("name"), jsonObject.optString("reason"),
                    jsonObject.optString("stack"));
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(9001, true, "");
        } catch (Exception e) {
            TaldaLiaLog.e("sendErrorMessage error: " + e.getMessage());
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(9001, false, "catch error");
        }
    }

    /**
     * The data is passed on without being parsed, and code 9002 is always reported as success.
     */
    public void setXcrashExpandJson(String data) {
        SYMonitorCrash.getInstance().setExpandJson(data, 2);
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(9002, true, "");
    }
}
