/*
 * Obtains the device OAID through version 2.0 of the MdidSdkHelper library and stores the result
 * in the OaidOperateUtils singleton. The constructor first checks the CPU ABI and loads the native
 * library only on non-x86 devices. getDeviceId or getDeviceIds then initializes the certificate
 * once per process, using the cached copy or an asynchronous fetch, before initSdk starts the SDK
 * with this object as listener. Every outcome ends in onSupport, called either by the SDK or
 * directly by initSdk on error codes. That call forwards the OAID, or an empty string, to
 * _listener.
 */
package com.taldalia.module_oaid;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.lang.reflect.Method;

/**
 * Oaid 2.0.0版本软继承
 */

public class MiitHelper20 implements IIdentifierListener, IMiitHelper {
    public static final String TAG = "TaldaLiaSDK--20";
    private final AppIdsUpdater _listener;
    private Context context;
    public static int initCount = 0;
    /**
     * Static, so one successful certificate initialization is shared by all instances and later
     * calls go straight to initSdk.
     */
    private static boolean isCertInit = false;
    /*是否开启 Oaid 的Log 日志标识*/
    public boolean isSDKLogOn = true;
    /*是否cpu型号支持.初始值为false*/
    private boolean isArchSupport  = false;
    public static final int HELPER_VERSION_CODE = 20230516;//移动安全联盟：2.0版本

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public MiitHelper20(Context context) {
        this.context = context;
        try {
            Log.d(TAG, "checkOaidSignFile，MiitHelper20: 初始化SDK包");
            loadLibrary("msaoaidsec");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "初始化Oaid2.0版本异常或不存在");
        }
        // The version check only runs when the architecture is supported and the native library
        // has been loaded.
        if (isArchSupport && MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        // Each result is written into the OaidOperateUtils singleton, and readers take it from
        // there.
        _listener = new AppIdsUpdater() {
            @Override
            public void onIdsValid(String OaidV2_0_0) {
                OaidOperateUtils.getInstance(context).setOaid(OaidV2_0_0);//回调的结果，保存到这个公共类
                Log.d("TaldaLiaSDK--","回调获得OaidV2.0.0值为："+OaidV2_0_0);
            }
        };
    }

    /*仅获取OAID*/
    public void getDeviceId(Context cxt) {
        // Requests only the OAID; VAID and AAID stay off.
        getDeviceIds(cxt, true, false, false);
    }

    //调用获取oaid接口
    public void getDeviceIds(Context cxt,boolean isGetOAID,boolean isGetVAID,boolean isGetAAID) {
        // The package name is only logged here; a failure is caught so the certificate step still
        // runs.
        try {
            String packageName = ConfigUtils.getPackageName(cxt);
            Log.d(TAG, "getDeviceIds: current packgeName："+packageName);
        }catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getDeviceIds: 执行获取证书内容请求异常");
        }

        //证书未初始化时，先初始化证书再初始化SDK
        if (!isCertInit) {
            try {
                //首次获取证书
                String cacheCert = ConfigUtils.getCacheCertificate(cxt);
                // With no cached certificate, it is fetched asynchronously, so InitCert and
                // initSdk run later inside the callback rather than before this method returns.
                if (cacheCert.isEmpty()){  //缓存证书为空时重新获取证书
                    Log.d(TAG, "getDeviceIds: cacheCert为空");
                    //二次更新缓存证书
                AsyncTaskUtils.secondGetCertificateContent(ConfigUtils.getPackageName(cxt), cxt, new IDataListerner() {
                    @Override
                    public void callBackData(String result) {
                        isCertInit = MdidSdkHelper.InitCert(cxt, result);//初始化配置
                        if (isCertInit == false) {
                            Log.d(TAG, "getDeviceIds: cert init failed1");
                        }
                    // initSdk runs even when InitCert fails; the SDK then returns the certificate
                    // error code, which initSdk handles with a retry.
                    initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
                    }
                });

                }else {//缓存证书内容不为空
                    String cacheCertificate = ConfigUtils.getCacheCertificate(cxt);
                    isCertInit = MdidSdkHelper.InitCert(cxt, cacheCertificate);//初始化配置
                    if (isCertInit == false) {
                        Log.d(TAG, "getDeviceIds: cert init failed2");
                    }
                    initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
                }
            } catch (Error e) {
                e.printStackTrace();
            }
        }else  {//证书已初始化，直接初始化SDK
            initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
        }
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        if (_supplier == null) {
            Log.d(TAG, "onSupport: supplier is null");
            return;
        }
        if (_listener == null) {
            Log.d(TAG, "onSupport: callbackListener is null");
            return;
        }
        boolean isSupported = false;
        boolean isLimited = false;
        String oaid = null;
        String vaid = null;
        String aaid  = null;
        if (isArchSupport) {
            Log.d(TAG, "onSupport: isArchSupport为true");
            isSupported = _supplier.isSupported();//设备是否支持，支持：true,反之。false
            isLimited = _supplier.isLimited();//标识符追踪开关是否开启 是否禁止获取标识符，true禁止。false：允许
            oaid = _supplier.getOAID();
             vaid = _supplier.getVAID();
            aaid = _supplier.getAAID();
            if (!isSupported) {
                Log.d(TAG, "设备标识不支持："+  Build.FINGERPRINT);
                OaidOperateUtils.getInstance(context).addEsErrors("# isSupported 为False，设备标识不支持：设备信息为="+Build.FINGERPRINT);//添加记录错误信息
            }if (isSupported && isLimited) {
                Log.d(TAG, "获取不到OAID，判断真机上的广告标识符对应开关是否开启;");
                OaidOperateUtils.getInstance(context).addEsErrors("# isSupported 为True 和 isLimited 为True，只有开启广告标识符对应开关才具备获取OAID能力");
            }

            
        }else {
            Log.d(TAG, "onSupport: isArchSupport为False");
        }
        String ids = "support: " + (isSupported?"true":"false") + "\n"//第一个参数，为true时候，则输出支持
                + "limit: " + (isLimited ? "true" : "false") + "\n"
                + "OAID: " + oaid + "\n"
                + "VAID: " + vaid + "\n"
                + "AAID: " + aaid + "\n";

        Log.d(TAG, "onSupport: ids: \n" + ids);
        //回调结果，参数为 OAID
        if (oaid != null && !oaid.isEmpty()) {
            _listener.onIdsValid(oaid);
        }else {
            _listener.onIdsValid("");
        }
    }

    @Override
    public String getOaid() {
        return null;
    }

    /*初始化*/
    public void initSdk(Context cxt,boolean isGetOAID,boolean isGetVAID,boolean isGetAAID) {
        //设置获取超时时间
        try {
            // The timeout is 5000 ms. An Error here is swallowed, so initialization continues with
            // the SDK's own default.
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error e) {
            e.printStackTrace();
        }
        // Stays 0 if InitSdk throws an Error, which falls through to the unknown-code branch, and
        // then no result is delivered.
        int errorCode = 0;
        try {
            errorCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn,  isGetOAID,  isGetVAID,  isGetAAID, this);
        } catch (Error e) {
            e.printStackTrace();
        }
        IdSupplierImpl unsupported = new IdSupplierImpl();
        // For every code the SDK logs as not calling onSupport, onSupport is called here with a
        // fresh IdSupplierImpl, so the listener still receives "".
        if (errorCode == 1008616) {
            //证书未初始化或证书无效
            Log.d(TAG, "证书未初始化或证书无效，SDK内部不会回调onSupport");
            OaidOperateUtils.getInstance(context).addEsErrors("#  错误码为："+errorCode+" 证书未初始化或证书无效");//添加记录错误信息
            // initCount is static, so the certificate is refetched at most once per process. The
            // retry calls initSdk again asynchronously, so the listener may first get "" and later
            // the retried result.
            if (initCount < 1) {
                initCount ++;
                AsyncTaskUtils.secondGetCertificateContent(ConfigUtils.getPackageName(cxt), cxt, new IDataListerner() {
                    @Override
                    public void callBackData(String result) {
                        isCertInit = MdidSdkHelper.InitCert(cxt, result);//初始化配置
                        if (isCertInit == false) {
                            Log.d(TAG, "getDeviceIds: cert init failed1");
                        }
                        initSdk(cxt, isGetOAID, isGetVAID, isGetAAID);
                    }
                });
            }
             onSupport(unsupported);
        } else if (errorCode == 1008612) {
            Log.d(TAG, "不支持的设备, SDK内部不会回调onSupport");
            OaidOperateUtils.getInstance(context).addEsErrors("#  错误码为："+errorCode+" 不支持的设备, SDK内部不会回调onSupport");//添加记录错误信息
            onSupport(unsupported);
        } else if (errorCode == 1008613) {
            Log.d(TAG, "加载配置文件出错, SDK内部不会回调onSupport");
            onSupport(unsupported);
        } else if (errorCode == 1008611) {
            Log.d(TAG, "不支持的设备厂商, SDK内部不会回调onSupport");
            OaidOperateUtils.getInstance(context).addEsErrors("#  错误码为："+errorCode+" 不支持的设备厂商, SDK内部不会回调onSupport");//添加记录错误信息
            onSupport(unsupported);
        } else if (errorCode == 1008615) {
            Log.d(TAG, "sdk调用出错, SDK内部不会回调onSupport");
            onSupport(unsupported);
        }else if (errorCode == 1008614) {
            Log.d(TAG, "获取接口是异步的，SDK内部会回调onSupport");
        }else if (errorCode == 1008610) {
            Log.d(TAG, "获取接口是同步的，SDK内部会回调onSupport");
        }else {
            Log.d(TAG, "getDeviceIds: unknown code: "+errorCode);
        }

    }

    /**
     * Reads ro.product.cpu.abi through the hidden SystemProperties.get(key, default) by
     * reflection. If the value contains "x86", the library is not loaded and isArchSupport stays
     * false. Any Throwable is caught, including a failed reflection lookup, which leaves
     * isArchSupport false. The returned string only describes the architecture, and the
     * constructor ignores it.
     */
    public String loadLibrary(String libName){
        Log.d(TAG, "loadLibrary: OAID的msaoaidsec初始化....");
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getMethod("get", String.class, String.class);
            String cpuv =(String) getMethod.invoke(cls, "ro.product.cpu.abi", "");
            if (cpuv.contains("x86")) {
                isArchSupport  = false;//x86 架构不支持，不加载SDK库
            } else {
                isArchSupport = true;//类成员变量为true 可以进行接下来的 通过MdidSdkHelper类进行进一步初始化配置
                System.loadLibrary(libName);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        String msg = "";
        if (!isArchSupport) {
            Log.d(TAG, "loadLibrary: Arch: " + "x86");
            msg += "Arch: " + "x86\n";
        } else {
            Log.d(TAG, "loadLibrary: Arch: " + "Not x86");
            msg += "Arch: " + "Not x86";
        }
        return msg;
    }
}
