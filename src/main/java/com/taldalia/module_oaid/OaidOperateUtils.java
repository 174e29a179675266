/*
 * Process-wide singleton that picks which OAID SDK version to run and collects its results.
 * initOaid starts a background thread that probes the app's assets for marker files, checking the
 * 1.0.13, 1.0.22 and 1.0.25 markers in that order, and otherwise falls back to 2.0.0. The matching
 * helper is then loaded by class name through reflection and its device-ID method is invoked. The
 * helpers write the OAID back through setOaid and record failures through addEsErrors. All of this
 * state is static and shared.
 */
package com.taldalia.module_oaid;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.fendavel.tools.ApplicationInformationUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Oaid获取工具
 */

public class OaidOperateUtils {
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread can see a
     * partly built instance.
     */
    private static volatile OaidOperateUtils  oaidOperateUtils;
    /**
     * Overwritten on every getInstance call, so the context passed most recently is the one later
     * asset lookups and helper constructors use.
     */
    private static Context mcontext;
    private static boolean isCertInit = false;
    /*asset下的证书文件路径*/
    private static String ASSET_FILE_NAME_CERT = "libsbk_230222/com.cahx.azyy.cert.pem";
    private String TAG = "TaldaLiaSDK--";
    private int upLoadNum = 0;
    /*记录错误信息的集合*/
    private static ArrayList<String> esErrors;
    /**
     * oaid结果
     */
    private static String oaid;
    private OaidOperateUtils() {
    }

    public void setOaid(String oaid) {
        OaidOperateUtils.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    /*添加记录错误信息*/
    public void addEsErrors(String error) {
        // Null and empty messages are ignored; duplicates are kept.
        if (error != null && !error.isEmpty()) {
            esErrors.add(error);
        }
    }

    /*开启子线程，去扫描文件夹*/
    public void initOaid() {
        //开启子线程扫描文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkOaidSignFile();//扫描文件
            }
        }).start();
    }

    public static OaidOperateUtils getInstance(Context context) {
        mcontext = context;
        if (oaidOperateUtils == null) {
            synchronized (OaidOperateUtils.class) {
                if (oaidOperateUtils == null) {
                    Log.d("TaldaLiaSDK--","执行实例化");
                    oaidOperateUtils = new OaidOperateUtils();
                }
            }
        }
        if (esErrors == null) {
            esErrors = new ArrayList<>();
        }
        return oaidOperateUtils;
    }

    /*遍历文件，通过查找oaid相关版本的签名文件，进行加载SDK 初始化，进而执行获取oaid */
    private void checkOaidSignFile(){
        Log.d(TAG, "I/O线程扫文件开始时间 = " + String.valueOf(System.currentTimeMillis()) + " 毫秒");
        String version = getFileName();
        //开始初始化SDK获取
        if (!version.isEmpty()) {
            // An empty version only occurs when mcontext is null, and in that case no helper is
            // started.
            initHelper(version);
        }
        Log.d(TAG, "I/O线程扫文件结束时间 = " + String.valueOf(System.currentTimeMillis()) + " 毫秒");
    }

    /*根据文件的命名，返回oaid存在的版本*/
    private  String getFileName() {
    // The first asset that opens decides the version. If none of the three exists, the result is
    // "2.0.0", so "" is only returned for a null context.
    if (mcontext != null) {
        try {
            Log.d(TAG, "getFileName: 当前getAssets不为 null......");
            AssetManager am = mcontext.getAssets();
            try {
                am.open("39285EFA.dex");//有，则返回流对象
                return "1.0.13";
            }catch (Exception e) {
                Log.d("TaldaLiaSDK--", "Oaid13不存在");
                try {
                    am.open("niihhh.dat");
                    return "1.0.22";
                } catch (Exception e2) {
                    Log.d("TaldaLiaSDK--", "Oaid22不存在");
                    try {
                        am.open("zlsioh.dat");
                        return "1.0.25";
                    } catch (Exception e3) {
                        Log.d("TaldaLiaSDK--", "Oaid25不存在");
                        //默认使用2.0版本
                        Log.d(TAG, "getFileName: 返回2.0.0");
                        return "2.0.0";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        return "";
    }

    /*初始化匹配相应版本的Oaid SDK*/
    private void initHelper(String version) {
        switch (version) {
            case "1.0.13":
                Log.d("TaldaLiaSDK--","执行到Oaid1.0.13");
                adapteOaid13();//适配1.0.13版本的OAID
                break;
            case "1.0.22":
                Log.d("TaldaLiaSDK--","执行到Oaid1.0.22");
                adapteOaid22();
                break;
            case "1.0.25":
                Log.d("TaldaLiaSDK--","执行到Oaid1.0.25");
                // 1.0.22 and 1.0.25 share the MiitHelper22 helper.
                adapteOaid22();
                break;
            case "2.0.0":
                //判断是否是安卓的模拟器，模拟器不初始化OAID，直接不执行
                String deviceName = ApplicationInformationUtils.getInstance().getDeviceName(mcontext);
                Log.d("ShiyYueSDK--","执行到Oaid2.0.0，当前设备为："+deviceName);
                // The 2.0.0 helper is skipped when getDeviceName reports "模拟器"; the other versions
                // have no such check.
                if (!deviceName.equals("模拟器")) {
                    adapteOaid20();
                }
                break;
            default:
                break;
        }
    }

    /*1.0.13版本适配*/
    private void adapteOaid13() {
        try {
            // Loading by name means a build without this helper only hits the caught
            // ClassNotFoundException. The same applies to the other adapters.
            Class<?> cls = Class.forName("com.taldalia.module_oaid.MiitHelper13");
            Constructor<?> constructor = cls.getConstructor(Context.class);//构造器里传入类对象
            IMiitHelper miitHelper13 = (IMiitHelper) constructor.newInstance(mcontext);
            Method method = cls.getMethod("getDeviceIds", Context.class);
            method.setAccessible(true);
            method.invoke(miitHelper13, mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*1.0.22/1.0.25两个版本*/
    private void adapteOaid22() {
        try {
            Class<?> cls = Class.forName("com.taldalia.module_oaid.MiitHelper22");
            Constructor<?> constructor = cls.getConstructor(Context.class);//构造器里传入类对象
            IMiitHelper MiitHelper22 = (IMiitHelper) constructor.newInstance(mcontext);
            Method method = cls.getMethod("getDeviceIds", Context.class);
            method.setAccessible(true);
            method.invoke(MiitHelper22, mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*2.0.0版本*/
    private void adapteOaid20() {
        try {
            Class<?> cls = Class.forName("com.taldalia.module_oaid.MiitHelper20");
            Constructor<?> constructor = cls.getConstructor(Context.class);//构造器里传入类对象
            IMiitHelper MiitHelper20 = (IMiitHelper) constructor.newInstance(mcontext);
            // Unlike the 1.0.x adapters, this calls getDeviceId, which requests only the OAID.
            Method method = cls.getMethod("getDeviceId", Context.class);
            method.setAccessible(true);
            method.invoke(MiitHelper20, mcontext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
