/*
 * Collects app and device details and a throwable's stack traces into a flat string map, then
 * uploads the map as a signed post. saveCrashInfo clears and refills the shared infos map, then
 * starts a thread that calls uploadCrashInfo with that same map. uploadCrashInfo turns the stored
 * epoch-seconds timestamp into a formatted date_time and wraps every map entry in a one-element
 * JSON array under "data". It then signs the product name plus date_time with generateSign and
 * posts through HttpUtils. postMessage builds a similar request from a map that already holds
 * date_time and data.
 */
package com.taldalia.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.crash.utils.BaseCode;
import com.taldalia.crash.utils.HttpUtils;
import com.taldalia.crash.utils.IPUtils;
import com.taldalia.crash.utils.MD5Utils;
import com.taldalia.crash.utils.SystemUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashSPManager {
    /**
     * The singleton has only one map; each saveCrashInfo clears it at the start and passes it by
     * reference to that call's upload thread.
     */
    private Map<String, String> infos = new HashMap<String, String>();

    private static final String TAG = CrashSPManager.class.getName();
    private static volatile CrashSPManager instance;

    private CrashSPManager() {

    }
    /**
     * Sign = MD5(product name + date_time + key). The key depends on the build type and the
     * product. Any product other than "psdk" or "TaldaLiaSDK" is signed as "hwsdk". date_time uses
     * the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String generateSign(String productName, String date_time){
        // The hashed string is the fixed product literal, then date_time, then the key, with no
        // separators. uploadCrashInfo sends the same date_time in the header so the receiver can
        // compute the hash again.
        if (BaseCode.isRelease) {
            if ("psdk".equals(productName)) {
                return MD5Utils.md5("psdk" + date_time + "YOUR_PSDK_RELEASE_KEY");
            } else if ("TaldaLiaSDK".equals(productName)) {
                return MD5Utils.md5("TaldaLiaSDK" + date_time + "YOUR_SHIYUESDK_RELEASE_KEY");
            } else {
                return MD5Utils.md5("hwsdk" + date_time + "YOUR_HWSDK_RELEASE_KEY");
            }
        } else {
            if ("psdk".equals(productName)) {
                return MD5Utils.md5("psdk" + date_time + "YOUR_PSDK_DEBUG_KEY");
            } else if ("TaldaLiaSDK".equals(productName)) {
                return MD5Utils.md5("TaldaLiaSDK" + date_time + "YOUR_SHIYUESDK_DEBUG_KEY");
            } else {
                return MD5Utils.md5("hwsdk" + date_time + "YOUR_HWSDK_DEBUG_KEY");
            }
        }
    }

    /**
     * Double-checked locking: because the field is volatile, a thread that skips the synchronized
     * block still sees a fully constructed instance.
     */
    public static CrashSPManager getInstance() {
        if (instance == null) {
            synchronized (CrashSPManager.class) {
                if (instance == null) {
                    instance = new CrashSPManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发送信息
     */
    private void postMessage(Map<String, String> infos) throws UnsupportedEncodingException {

        // Unlike uploadCrashInfo, which works out date_time itself, this method expects infos to
        // already hold product_name, date_time and a serialized data value.
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("product_name", infos.get("product_name"));
        header.put("date_time", infos.get("date_time"));
        // Release signing looks the key up by product name; only "psdk" and "TaldaLiaSDK" have
        // entries here.
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("psdk", "YOUR_PSDK_RELEASE_KEY");
        keys.put("TaldaLiaSDK", "YOUR_SHIYUESDK_RELEASE_KEY");
        String sign = "";
        if (BaseCode.isRelease) {
            sign = MD5Utils.md5(infos.get("product_name") + infos.get("date_time") + keys.get(infos.get("product_name")));
        } else {
            // Debug signing uses one key for every product, while release signing picks the key by
            // product name.
            sign = MD5Utils.md5(infos.get("product_name") + infos.get("date_time") + "YOUR_PSDK_DEBUG_KEY");
        }

        header.put("sign", sign);

        header.put("data", infos.get("data"));

        HttpUtils.post(BaseCode.ACTION_UPLOAD_EXECTION, header, new HttpUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("LeLanSDK-CrashPlugin_v1.0.3", "report finish" + result);
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * 收集错误信息
     */
    public void saveCrashInfo(final Throwable ex, Context mContext, int degree, JSONObject extension, final String productName) {
        // Clearing the map first keeps fields from an earlier report out of this one.
        infos.clear();
        // 使用PackageManager获取应用信息
        PackageManager pm = mContext.getPackageManager();
        try {
            // If the package lookup fails, none of the device fields are added and the report
            // carries only the error fields set below.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                infos.put("error_level", String.valueOf(degree));
                // channel_name is set only for the three product names checked here; any other
                // name leaves it out.
                if ("psdk".equals(productName)) {
                    infos.put("channel_name", "官方SDK");
                } else if ("TaldaLiaSDK".equals(productName)) {
                    infos.put("channel_name", "融合SDK");
                } else if ("hwsdk".equals(productName)) {
                    infos.put("channel_name", "海外SDK");
                }
                infos.put("client_ver", pi.versionName);
                infos.put("os_ver", SystemUtil.getSystemVersion());
                infos.put("device", Build.MANUFACTURER + " " + SystemUtil.getSystemModel());
                infos.put("package_name", mContext.getPackageName());
                infos.put("rom", Build.MANUFACTURER);
                infos.put("cpu", Build.CPU_ABI);
                // The timestamp is stored as whole seconds since the epoch, and uploadCrashInfo
                // multiplies it by 1000 to rebuild a Date.
                infos.put("the_date_time", String.valueOf((System.currentTimeMillis() / 1000)));
                infos.put("ip", IPUtils.getIPAddress(mContext));
                infos.put("product_name", productName);
                infos.put("extension", extension.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        //收集设备参数信息
        sb.append("详细设备信息：");
        // HashMap iteration order is unspecified, so these key=value lines come out in no fixed
        // order.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("\n");
        }

        if (ex != null) {
            // 得到错误的异常日志描述内容
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            // 逐层收集异常 cause 的堆栈
            Throwable cause = ex.getCause();
            // Each nested cause's trace is written after the outer one, following getCause until
            // it returns null.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String result = writer.toString();
            sb.append("\n");
            sb.append("错误信息:" + ex.toString());
            sb.append("\n");
            // The thread info describes the thread running saveCrashInfo. When CrashHandler makes
            // the call, that is the thread that threw.
            sb.append("线程信息：" + ThreadCollector.collect(Thread.currentThread()));
            if (!TextUtils.isEmpty(DumpSysCollector.collectMemInfo())) {
                sb.append("\n");
                sb.append("内存信息：" + DumpSysCollector.collectMemInfo());
            }
            infos.put("error_message", ex.toString());
            infos.put("error_code", sb.toString());
            infos.put("error_stack", result);
        } else {
            // With no throwable, infos.toString is taken before the error fields are added, so
            // both fields hold only the device details.
            infos.put("error_message", infos.toString());
            infos.put("error_code", sb.toString());
            infos.put("error_stack", infos.toString());
        }
        // The upload runs off the calling thread, so saveCrashInfo returns before any network work
        // starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadCrashInfo(infos, productName);
            }
        }).start();
    }

    public void uploadCrashInfo(final Map<String, String> infos, final String productName) {

        // A null map skips the upload entirely.
        if (infos == null) {
            return;
        }

        Log.e("LeLanSDK-CrashPlugin_v1.0.3", "Start  report warning information");
        HashMap<String, String> header = new HashMap<String, String>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String the_date_time = "";
        // A missing or empty timestamp falls back to the current time in seconds. The stored value
        // must parse as a long.
        if (TextUtils.isEmpty(infos.get("the_date_time"))) {
            the_date_time = System.currentTimeMillis() / 1000 + "";
        } else {
            the_date_time = infos.get("the_date_time");
        }
        long time = Long.valueOf(the_date_time);
        Date date = new Date(time * 1000);
        // SimpleDateFormat uses the device's default time zone, so date_time is local time in the
        // form yyyy-MM-dd HH:mm:ss.
        String date_time = sdf.format(date);
        JSONArray jsarr = new JSONArray();
        JSONObject json = new JSONObject();
        JSONObject jsonData = new JSONObject();
        // The data value has the shape {"data":[{every infos entry}]}. Any exception here is
        // swallowed, leaving whatever was built up to that point.
        try {
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            jsarr.put(json);
            jsonData.put("data", jsarr);
        } catch (Exception e) {
        }
        // The sign is computed from the formatted date_time, not the raw seconds, and the same
        // string goes into the header.
        String sign = generateSign(productName, date_time);
        header.put("date_time", date_time);
        header.put("product_name", productName);
        header.put("sign", sign);
        header.put("data", jsonData.toString());

        Log.d("LeLanSDK-CrashPlugin_v1.0.3",header.toString());
        // This catch covers exceptions thrown directly by HttpUtils.post; failures reported
        // through onError are ignored.
        try {
            HttpUtils.post(BaseCode.ACTION_UPLOAD_EXECTION, header, new HttpUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.e("LeLanSDK-CrashPlugin_v1.0.3", "report finish" + result);
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        } catch (Exception e) {
            Log.e("LeLanSDK-CrashPlugin_v1.0.3", "report error");
            e.printStackTrace();
        }

    }

}
