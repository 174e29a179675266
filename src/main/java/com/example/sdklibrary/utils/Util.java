/*
 * Static helpers for an SDK: reading a channel config file from inside the installed APK, manifest
 * meta-data and assets; building device identifiers with fallbacks; detecting a display notch
 * through vendor-specific system hooks; and converting between dp and px. Some results are cached
 * in static fields (channel text, session id, a held Activity), so they last for the process and
 * are shared by every caller. The identifier helpers read and write SharedPreferences through
 * SharedPreferencesUtils, and getImei and createSessionId chain other helpers here as fallbacks.
 * Most methods swallow their exceptions and return an empty string, zero, false or a default
 * instead of throwing.
 */
package com.example.sdklibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DeviceAdminInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParserException;

public class Util {
    /**
     * Filled by hasPermission with the permissions that are not granted; it is cleared at the
     * start of each call, so it only reflects the last check.
     */
    private List<String> mPermissions;
    /**
     * Activity held statically by setContext and returned by getContext; it stays null until
     * setContext is first called.
     */
    private static Activity activity;
    /*会话id缓存*/
    public static String SectionId;

    /**
     * Opens the installed APK (sourceDir) as a zip archive, looks for the
     * META-INF/LeLanADConfig.json entry and returns its text with the lines joined and the line
     * breaks dropped. A found entry is cached in channelInfo, so later calls skip the scan. When
     * the entry is missing or reading fails, the result is an empty string and nothing is cached,
     * so the next call scans again.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelInfo)) {
            return channelInfo;
        }
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                //这就是我的渠道商号，当然并不是说这种方式只能获得渠道号，你也可以根据需求写一些自己渠道的逻辑判断
                if (entryName.equals("META-INF/LeLanADConfig.json")) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            zipfile.getInputStream(entry), "utf-8"));
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    channelInfo = sb.toString();
                    return channelInfo;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the zip file on every path, including the early return from
            // inside the loop.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String channelInfo;

    /*
     * 获得ANDROIDID，如果获取不到就赋值一个默认的
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context applicationContext) {
        // Starts empty, so a null context, a missing content resolver or an exception all lead to
        // an empty string.
        String id = "";
        try {
            if (applicationContext != null && applicationContext.getContentResolver() != null) {
                id = android.provider.Settings.Secure.getString(applicationContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                // Null and the two placeholder values below are reported as empty, so callers such
                // as getImei fall through to their next source.
                if (null == id) {
                    return "";
                }
                if (id.equals("0")) {
                    return "";
                }
                if (id.equals("0000000000000000")) {
                    return "";
                }
            }
        } catch (Exception e) {

        }
        return id;
    }


    /**
     * Exact, case-sensitive comparison against Build.MANUFACTURER; getInt performs its reflective
     * property read only when this returns true.
     */
    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    // 小米刘海屏判断方法
    public static int getInt(String key, Activity activity) {
        // Reads an integer system property through the hidden
        // android.os.SystemProperties.getInt(key, 0) by reflection, but only when isXiaomi
        // matches; on other devices, or when any reflective step fails, the result stays 0.
        // hasNotchScreen treats a value of 1 as a notch.
        int result = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                params[1] = new Integer(0);
                // getInt is a static method, so the Class object passed as the receiver is
                // ignored; the boxed Integer is unboxed into result.
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Feature flags for the vendor feature query; of the two, only NOTCH_IN_SCREEN_VOIO is passed,
     * in hasNotchInScreenAtVoio.
     */
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * 华为刘海屏判断
     *
     * @param context 上下文
     * @return result
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Calls the vendor's static hasNotchInScreen() by reflection; when that class is absent,
        // or on any Throwable, it returns false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    /**
     * OPPO 刘海屏判断
     *
     * @param context 上下文
     * @return result
     */
    public static boolean hasNotchInOppo(Context context) {
        // Result depends only on whether the package manager reports this vendor-defined system
        // feature; unlike the other checks it has no try block.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * VIVO 刘海屏判断
     *
     * @param context 上下文
     * @return result
     */
    public static boolean hasNotchInScreenAtVoio(Context context) {
        // Asks the vendor's static isFeatureSupport(int) about NOTCH_IN_SCREEN_VOIO; a missing
        // class or method, or any other failure, is logged or swallowed and yields false.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    /**
     * True if any vendor check reports a notch; the checks run in this order and stop at the first
     * true, so later reflective lookups are skipped.
     */
    public static boolean hasNotchScreen(Activity activity) {
        return getInt("ro.miui.notch", activity) == 1
                || hasNotchAtHuawei(activity)
                || hasNotchInOppo(activity)
                || hasNotchInScreenAtVoio(activity);
    }

    /**
     * Returns true only when every listed permission is granted, with an empty argument list
     * counting as granted; denied ones are left in mPermissions for the caller.
     */
    private boolean hasPermission(Context context, String... permissions) {
        mPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissions.add(permission);
            }

        }
        if (mPermissions.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String initADConfig(Context activity) {

        // Always yields the string "0"; the context argument is not read.
        String ad_channel_id = 0 + "";
        return ad_channel_id + "";
    }


    /*获取本地保存的序列号*/
    public static String getImei(Context context) {
        // Fallback chain: the value stored under "phoneimei", then MobileInfoUtil.getIMEI, then
        // getAndroidID, then a generated StringUtils.makeimei value, with the first non-empty one
        // used. Nothing is written back here, so while the preference is empty the chain runs
        // again on every call.
        if (context != null) {
            String imei = (String) SharedPreferencesUtils.getParam(context, "phoneimei", "");
            if (TextUtils.isEmpty(imei)) {
                imei = MobileInfoUtil.getIMEI(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = Util.getAndroidID(context);
                    if (TextUtils.isEmpty(imei)) {
                        imei = StringUtils.makeimei();
                    }
                }
            }
            return imei;
        }
        return "";
    }

    public static String getADIDFromAssets(Context activity) {
        // Returned when the asset cannot be opened or lacks the key.
        String ad_channel_id = "9999";
        Properties properties = new Properties();
        try {
            LeLanLog.d("AssetsUtils getFromAssets");
            InputStream inputStream = activity.getAssets().open("LeLanADConfig.json");
            // The asset is parsed as Java properties (key=value lines), not as JSON; a line such
            // as ad_channel_id=123 gives "123".
            properties.load(inputStream);
            String ad_channel_id_g = properties.getProperty("ad_channel_id");
            if (ad_channel_id_g == null) {
                LeLanLog.e("AssetsUtils getFromAssets ad_channel_id == null ");
                ad_channel_id_g = ad_channel_id;
            }
            ad_channel_id = ad_channel_id_g;
            LeLanLog.d("AssetsUtils ad_channel_id=" + ad_channel_id);
        } catch (IOException e) {
            LeLanLog.e("AssetsUtils getFromAssets e=" + e);
            e.printStackTrace();
        }
        return ad_channel_id;
    }

    /**
     * 从Assets目录中获取配置文件内容
     *
     * @param context  Context
     * @param fileName fileName
     * @return String
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try {
            // Lines are appended without separators; on an IOException the text read so far,
            // possibly empty, is returned instead of an error.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    public static Activity getContext() {
        return activity;
    }

    public static void setContext(Activity activity) {
        Util.activity = activity;
    }

    //获取获取随机唯一id
    public static String getRandomUid(Context context) {
        // Returns a persistent id stored under "randomUid", generating and saving one with
        // StringUtils.makeimei the first time. createSessionId reads and creates the same key, so
        // both methods share one id. Any exception gives an empty string.
        String sectionID = "";
        try {
            sectionID = (String) SharedPreferencesUtils.getParam(context, "randomUid", "");
            if (TextUtils.isEmpty(sectionID)) {
                sectionID = StringUtils.makeimei();
                SharedPreferencesUtils.setParam(context, "randomUid", sectionID);
            }
        } catch (Exception e) {
            return "";
        }
        return sectionID;
    }


    /**
     * 修改显示密码
     *
     * @param context
     * @param password
     */
    public static void changeSharePreferencesPassword(Context context, String password) {
        // Reads the stored list under "selectphone", changes the password of its first entry and
        // writes the whole list back; removing and re-inserting at index 0 keeps that entry first.
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        List<SelectPhone> selectPhones = SharedPreferencesUtils.getSelectBean(context, "selectphone");
        SelectPhone selectPhone = selectPhones.get(0);
        selectPhone.setPassword(password);
        selectPhones.remove(0);
        selectPhones.add(0, selectPhone);
        LeLanLog.d("changeSharePreferencesPassword count=" + selectPhones.size());
        SharedPreferencesUtils.putSelectBean(context, selectPhones, "selectphone");
    }


    /*生成创建随机session id*/
    public static String createSessionId(Context context) {

        // Built once per process and cached in the static SectionId: the shared "randomUid" id
        // followed by the current Unix time in seconds, e.g. id "abc" at 12345 s gives "abc12345".
        // Later calls return the cached value unchanged, and an exception returns an empty string
        // without caching.
        try {
            if (TextUtils.isEmpty(SectionId)) {
                String sectionID = (String) SharedPreferencesUtils.getParam(context, "randomUid", "");
                if (TextUtils.isEmpty(sectionID)) {
                    sectionID = StringUtils.makeimei();
                    SharedPreferencesUtils.setParam(context, "randomUid", sectionID);
                }
                long time = System.currentTimeMillis() / 1000;
                String tt = time + "";
                String SectionID = sectionID + tt;
                SectionId = SectionID;
            }
        } catch (Exception e) {
            return "";
        }
        return SectionId;
    }

    /**
     * dp转换px
     *
     * @param dp
     * @return
     */
    public static int dp2px(int dp) {
        // Uses the system display metrics, not an app context; adding 0.5 before the int cast
        // rounds to nearest for non-negative values, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * px转换dp
     *
     * @param px
     * @return
     */
    public static int px2dp(int px) {
        // Same rounding in reverse: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33 dp.
        float density = Resources.getSystem().getDisplayMetrics().density;
        int dp = (int) (px / density + 0.5f);
        return dp;
    }

    public static int getIntDataFromXML(Context appContext, String key) {

        int msg = 0;
        try {
            // Reads the app's manifest meta-data; Bundle.getInt returns 0 for a missing key, and a
            // failed package lookup also leaves 0.
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LeLanLog.e("Util getMetaDataFromXML Exception");
        }
        return msg;
    }

    public static String getStringDataFromXML(Context appContext, String key) {

        String msg = "";
        try {
            // Same lookup as getIntDataFromXML, but Bundle.getString returns null for a missing
            // key, so the result can be null as well as empty.
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LeLanLog.e("Util getMetaDataFromXML Exception");
        }
        return msg;
    }

    // 测试驱动使用权限
    private void test(Context context, ResolveInfo res) throws IOException, XmlPullParserException {
        DeviceAdminInfo deviceAdminInfo = new DeviceAdminInfo(context, res);

    }
}
