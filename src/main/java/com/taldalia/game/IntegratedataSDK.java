/*
 * Gathers device, package-configuration and game-event fields and sends them out along two paths.
 * getUploadParamstoJson fills an AdParameter, serializes it with Gson, merges the static extension
 * map and encrypts the JSON with RSAAndroid. reportGameData hands events to TrackerUtils while
 * serverDevStr is empty; otherwise it builds a flat map, signs it and passes it to GameInfoUtils.
 * setServerDevStr switches between these paths and calls TrackerUtils.uploadTracker once.
 * initParams refreshes the stored advertising id and sensor data on a worker thread and reports a
 * startApp event.
 */
package com.taldalia.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taldalia.game.bean.AdParameter;
import com.taldalia.game.util.CheckEmulatorUtils;
import com.taldalia.game.util.DeviceUtils;
import com.taldalia.game.util.GameInfoUtils;
import com.taldalia.game.util.MobileInfoUtil;
import com.taldalia.game.util.NetAssistUtil;
import com.taldalia.game.util.RSAAndroid;
import com.taldalia.game.util.SDKTools;
import com.taldalia.game.util.SensorUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.taldalia.game.util.SystemUtil;
import com.taldalia.game.util.TrackerUtils;
import com.taldalia.game.util.URLSortAndEncode;
import com.taldalia.game.util.Util;
import com.taldalia.game.utils.NativeUtils;
import com.fendavel.tools.ApplicationInformationUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Reached through getInstance, which creates the instance on the first call and returns that same
 * object afterwards; serverDevStr and isStart live on the instance, while extensionMap and
 * SWITCH_ACCOUNT are static.
 */
public class IntegratedataSDK {
    private static final String TAG = "IntegratedataSDK";
    private static IntegratedataSDK instance;
    /**
     * Set to true by gameBack; nothing in this class resets it or reads it.
     */
    public static boolean SWITCH_ACCOUNT = false;
    /**
     * Guards setServerDevStr so uploadTracker runs at most once per instance, on the first
     * non-empty value.
     */
    private boolean isStart = false;
    /**
     * While this is null or empty, reportGameData routes events to TrackerUtils.addTracker; once
     * set, it is also sent as server_dev_str in the signed map.
     */
    public String serverDevStr;
    //扩展参数
    public static Map<String,String> extensionMap;
    public static final String VERSION = "1.4.6";
    public static IntegratedataSDK getInstance() {
        if (instance == null) {
            instance = new IntegratedataSDK();
        }
        return instance;
    }

    public String getServerDevStr() {
        return serverDevStr;
    }

    /**
     * Later non-empty values replace the string without another upload, and an empty value does
     * not clear isStart, so the one-time trigger cannot fire again.
     */
    public void setServerDevStr(String serverDevStr, Context context) {
        this.serverDevStr = serverDevStr;
        if(!TextUtils.isEmpty(serverDevStr)&&!isStart){
            isStart = true;
            TrackerUtils.getInstance().uploadTracker(context);
        }
    }

    public String getUploadParamstoJson(Context context,
                                        Map<String,String> mapParams) {
        //所有数据以json格式上传
        String data = null;
        // An exception anywhere below, except inside the two inner try blocks, abandons the whole
        // payload and returns an empty string.
        try {
            Log.w(TAG, "IntegratedataSDK"+VERSION);
            AdParameter adParameter = new AdParameter();//公共传输参数

            adParameter.setUpload_platform(SDKTools.getPlatformFromJSON(context));  //数果平台id

            adParameter.setProject_id(SDKTools.getProjectIdFromJSON(context));  //SDK项目id

            adParameter.setRh_channel(SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL"));//包渠道编号

            adParameter.setRh_sub_channel(SDKTools.getInstance().getAppointParams(context, "TALDALIA_SUB_CHANNEL"));//包子渠道编号

            adParameter.setRh_app_id(SDKTools.getInstance().getAppointParams(context, "TALDALIA_APPID"));//包ID（该项目的各个包ID即同名 的SHIYUE_APPID）

            adParameter.setRh_channel_master_id(SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER_ID")); //包开发者ID

            adParameter.setRh_channel_master_sdk_name(SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER"));//包sdk的名称

            adParameter.setSdk_channel_id(SDKTools.getDPChannelIDFromJSON(context));//开发者连接数果sdk的连接标记，由开发者到数果端告知

            adParameter.setSdk_app_id(SDKTools.getAPChannelIDFromJSON(context));//游戏platform的运营SDK id，由开发者刀大树端告知

            adParameter.setSdk_ad_channel_id(SDKTools.getADChannelIDFromJSON(context)); //投放渠道id（数果广告任务地址id）

            adParameter.setPackage_name(context.getPackageName()); //游戏包名

            adParameter.setImei(MobileInfoUtil.getIMEI(context));

            adParameter.setDev_str(ApplicationInformationUtils.getInstance().getDevStr(context));

            adParameter.setOaid(Util.getOaid());
            // Reads the advertising id that initParams's worker stores in SharedPreferences; a
            // failed read only leaves gps_adid unset.
            try {
                adParameter.setGps_adid(String.valueOf(SharedPreferencesUtils.getParam(context, "itd_google_gaid", "")));
            } catch (Exception e) {
            }

            adParameter.setAndroid_id(Util.getAndroidID(context));

            adParameter.setMac(SystemUtil.getMac(context));

            adParameter.setNetwork(String.valueOf(NetAssistUtil.getNetworkType(context)));

            // The emulator check wins first, then the tablet check, so an emulator that also
            // reports as a pad is sent as "simulator".
            adParameter.setDevice_type(CheckEmulatorUtils.isEmulator(context)?"simulator":SystemUtil.isPad(context)?"tablet":"phone");

            adParameter.setNetwork_type(NetAssistUtil.getNetworkTypeStr(context));

            adParameter.setMcc(SystemUtil.getMcc(context));

            adParameter.setMnc(SystemUtil.getMnc(context));
            //游戏动作传输参数
            if (mapParams != null) {
                adParameter.setReferrer(Util.getStringParams(mapParams, "referrer"));
                adParameter.setUser_name(Util.getStringParams(mapParams, "user_name"));
                adParameter.setUser_id(Util.getStringParams(mapParams, "user_id"));
                adParameter.setRh_user_id(Util.getStringParams(mapParams, "rh_user_id"));
                adParameter.setRh_user_name(Util.getStringParams(mapParams, "rh_user_name"));
                adParameter.setRole_id(Util.getStringParams(mapParams, "role_id"));
                adParameter.setRole_lev(Util.getStringParams(mapParams, "role_lev"));

                adParameter.setRole_vip_lev(Util.getStringParams(mapParams, "role_vip_lev"));
                adParameter.setRole_name(Util.getStringParams(mapParams, "role_name"));
                adParameter.setServer_id(Util.getStringParams(mapParams, "server_id"));
                adParameter.setServer_name(Util.getStringParams(mapParams, "server_name"));
                adParameter.setExt(Util.getStringParams(mapParams, "ext"));
                adParameter.setIsOldUser(Util.getStringParams(mapParams, "is_old_user"));
                adParameter.setClick_date(Util.getStringParams(mapParams, "click_date"));
                adParameter.setInstall_date(Util.getStringParams(mapParams, "install_date"));
            }
            // Version name and gyroscope data are optional here: a failure is swallowed so the
            // payload is still built.
            try {
                adParameter.setGameVersionName(SystemUtil.getVersionName(context));

                adParameter.setGyroscope(SensorUtils.sensorData);
            } catch (Exception e) {
            }

            adParameter.setModel(SystemUtil.getSystemModel());


            adParameter.setManufacturer(SystemUtil.getDeviceBrand());

            adParameter.setOs_ver(SystemUtil.getSystemVersion());

            adParameter.setAd_extension(SDKTools.getADExtensionFromJSON(context));

            adParameter.setLanguage(SystemUtil.getSystemLanguage());

            adParameter.setSdk_ver(SDKTools.getInstance().getAppointParams(context,"CHANNEL_SDK_VERSION_NAME"));

            final Gson gson = new Gson();
            data = gson.toJson(adParameter);

        } catch (Exception e) {
            return "";
        }

        // Extension entries are merged after Gson so they can add keys AdParameter lacks;
        // JSONObject.put replaces an existing key, so an entry named like a serialized field
        // overrides it. Because data is reassigned only after the loop, any failure leaves it as
        // the plain Gson output.
        try{
            if (extensionMap != null) {
                Set<java.util.Map.Entry<String, String>> entrySet = extensionMap.entrySet();
                JSONObject obj = new JSONObject(data);
                for (final java.util.Map.Entry<String, String> me : entrySet) {
                    final String key = me.getKey();
                    final String value = me.getValue();
                    System.out.println(key + "---" + value);
                    obj.put(key, value);
                }
                data = obj.toString();

            }
        } catch(Exception e){
        }

        String mDatas = "";
        // The key passed to encryptByPrivateKey is whatever NativeUtils.hfuLfj returns for the
        // configured public key. If either call throws, mDatas stays empty, so callers get an
        // empty string for encryption failures just as for gathering failures.
        try {
            String privateKey = NativeUtils.hfuLfj(context, SDKTools.getInstance().getPublicKey(context));// 私钥加密
            mDatas = RSAAndroid.encryptByPrivateKey(data,privateKey);
        }catch(Exception e){}
        return mDatas;
    }


    /**
     * Prefers the value saved by actSuccess and falls back to Util.getImei only when that stored
     * value is empty.
     */
    private String getPhoneImei(Context context) {
        String imei = (String) SharedPreferencesUtils.getParam(context,
                "SyUploadSDK_device_id", "");
        if (TextUtils.isEmpty(imei)) {
            imei = Util.getImei(context);
        }
        return imei;
    }

    /**
     * Writes the dev string under the key that judgeAct and getPhoneImei read; a failure is
     * swallowed and leaves any earlier value.
     */
    public void actSuccess(Context context) {
        try {
            SharedPreferencesUtils.setParam(context,
                    "SyUploadSDK_device_id", ApplicationInformationUtils.getInstance().getDevStr(context));
        } catch (Exception e) {
        }

    }

    /**
     * Returns true only when the key written by actSuccess holds a non-empty value; a read failure
     * yields false.
     */
    public boolean judgeAct(Context context) {
        boolean sex = false;
        try {
            String imei = (String) SharedPreferencesUtils.getParam(context,
                    "SyUploadSDK_device_id", "");
            if (TextUtils.isEmpty(imei)) {
                sex = false;
            } else {
                sex = true;
            }
        } catch (Exception e) {
        }

        return sex;
    }

    //maps 参考文档，参数名称具体看文档(扩展参数)
    //gameJson 参考文档，参数名称具体看文档
    public void reportGameData(final Context context,
                               Map<String,String> maps,
                               String gameJson) {
        try {
            // Before a server dev string exists, events skip the common fields and signing;
            // eventTime is always overwritten with the current epoch seconds.
            if(TextUtils.isEmpty(serverDevStr)){
                JSONObject obj = new JSONObject(gameJson);
                try {
                    obj.put("eventTime", System.currentTimeMillis()/1000);
                } catch (Exception e) {}
                // The cast fails for a non-HashMap map, and the outer catch then logs and drops
                // the event; null passes the cast, as initParams's call relies on.
                TrackerUtils.getInstance().addTracker((HashMap) maps,obj.toString());
            }else {
                // Once serverDevStr is set, each event becomes one flat map of common fields,
                // caller fields, a timestamp, the game JSON and a signature.
                Map<String, String> mapParams = new HashMap<>();
                //公共参数
                {
                    mapParams.put("upload_platform", SDKTools.getPlatformFromJSON(context));  //数果平台id

                    mapParams.put("project_id", SDKTools.getProjectIdFromJSON(context));  //SDK项目id

                    mapParams.put("rh_channel", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL"));//包渠道编号

                    mapParams.put("rh_sub_channel", SDKTools.getInstance().getAppointParams(context, "TALDALIA_SUB_CHANNEL"));//包子渠道编号

                    mapParams.put("rh_app_id", SDKTools.getInstance().getAppointParams(context, "TALDALIA_APPID"));//包ID（该项目的各个包ID即同名 的SHIYUE_APPID）

                    mapParams.put("rh_app_name", "");

                    mapParams.put("rh_channel_master_id", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER_ID")); //包开发者ID

                    mapParams.put("rh_channel_master_sdk_name", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER"));//包sdk的名称

                    mapParams.put("sdk_channel_id", SDKTools.getDPChannelIDFromJSON(context));//开发者连接数果sdk的连接标记，由开发者到数果端告知

                    mapParams.put("sdk_app_id", SDKTools.getAPChannelIDFromJSON(context));//游戏platform的运营SDK id，由开发者刀大树端告知

                    mapParams.put("sdk_ad_channel_id", SDKTools.getADChannelIDFromJSON(context)); //投放渠道id（数果广告任务地址id）

                    mapParams.put("package_name", context.getPackageName()); //游戏包名

                    mapParams.put("imei", MobileInfoUtil.getIMEI(context));

                    mapParams.put("dev_str", ApplicationInformationUtils.getInstance().getDevStr(context));

                    mapParams.put("oaid", Util.getOaid());
                    try {
                        mapParams.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(context, "itd_google_gaid", "")));
                    } catch (Exception e) {
                    }

                    mapParams.put("android_id", Util.getAndroidID(context));

                    mapParams.put("mac", SystemUtil.getMac(context));

                    mapParams.put("network", String.valueOf(NetAssistUtil.getNetworkType(context)));

                    mapParams.put("network_type", NetAssistUtil.getNetworkTypeStr(context));

                    mapParams.put("model", SystemUtil.getSystemModel());


                    mapParams.put("manufacturer", SystemUtil.getDeviceBrand());

                    mapParams.put("os_ver", SystemUtil.getSystemVersion());

                    mapParams.put("ad_extension", SDKTools.getADExtensionFromJSON(context));

                    mapParams.put("lanuage", SystemUtil.getSystemLanguage());

                    mapParams.put("sdk_ver", SDKTools.getInstance().getAppointParams(context, "CHANNEL_SDK_VERSION_NAME"));

                    mapParams.put("user_agent", SystemUtil.getUserAgent());

                    mapParams.put("device_type", CheckEmulatorUtils.isEmulator(context)?"simulator":SystemUtil.isPad(context)?"tablet":"phone");

                    mapParams.put("app_type", "1");
                }

                //扩展参数
                {

                    mapParams.put("gyroscope", SensorUtils.sensorData);

                }

                mapParams.put("game_version_name", SystemUtil.getVersionName(context));
                mapParams.put("server_dev_str", serverDevStr);
                //游戏提交
                if (maps != null) {
                    // Caller keys are added after the common fields, so they override any common
                    // key with the same name, server_dev_str included.
                    mapParams.putAll(maps);
                }
                // Seconds since the epoch by integer division: 1234567 ms gives "1234". It is
                // written after putAll, so a caller's ts is replaced.
                mapParams.put("ts", System.currentTimeMillis() / 1000 + "");
                try {
                    // eventTime is added only when missing or empty, since optString returns ""
                    // for an absent key; a caller-supplied eventTime is kept and the original
                    // gameJson string is sent. If gameJson fails to parse, game_info is absent
                    // unless maps supplied it.
                    JSONObject obj = new JSONObject(gameJson);
                    if(TextUtils.isEmpty(obj.optString("eventTime"))){
                        obj.put("eventTime", System.currentTimeMillis() / 1000);
                        mapParams.put("game_info", obj.toString());
                    }else {
                        mapParams.put("game_info", gameJson);
                    }
                } catch (Exception e) {}

                // The signature covers every entry added so far, ts and game_info included, and
                // sign itself is added last so it is not part of its own input.
                try {
                    String sign = URLSortAndEncode.encrypt(mapParams);
                    // Turns encoded asterisks back into literal ones before signing, so "a%2Ab"
                    // becomes "a*b"; replace handles every occurrence, and the contains check only
                    // skips work.
                    if (sign.contains("%2A")) {
                        sign = sign.replace("%2A", "*");
                    }
                    // If encoding or NativeUtils.getSign throws, the map still goes to
                    // GameInfoUtils, just without a sign entry.
                    mapParams.put("sign", NativeUtils.getSign(context, sign, "jmUl7v4IVMcrc6lTF2lSAtlnkpXMeNHWPVIo70bDXc0="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sending is left to GameInfoUtils; this method returns after handing over the
                // map.
                GameInfoUtils.getInstance().startTimeCounter(context, mapParams);
            }
        } catch (Exception e) {
            // Any failure in either branch ends here, so the call never throws to the game.
            Log.e(TAG, "Exception:" + e.toString());
        }

    }

    /**
     * Only raises the static flag; no other state changes.
     */
    public void gameBack(){
        try {
            SWITCH_ACCOUNT = true;
        } catch (Exception e) {
        }
    }

    /**
     * Call this once at startup: it resets the stored advertising id, refreshes it and the sensor
     * data in the background, then reports startApp.
     */
    public void initParams(final Context context) {
        try {
            // Clearing first makes the later isEmpty check pass, so each init stores a fresh
            // advertising id unless another writer stores one in between.
            SharedPreferencesUtils.setParam(context, "itd_google_gaid", "");
            // A single-thread executor runs the two tasks in submission order, so the sensor read
            // starts only after the advertising-id lookup finishes.
            ExecutorService es = Executors.newSingleThreadExecutor();
            es.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The id is stored only when the lookup returns a non-empty value;
                        // otherwise the key keeps the empty string set above.
                        if (!TextUtils.isEmpty(DeviceUtils.getGoogleAdId(context))) {
                            String s = (String) SharedPreferencesUtils.getParam(context,
                                    "itd_google_gaid", "");
                            if (TextUtils.isEmpty(s)) {
                                SharedPreferencesUtils.setParam(context,
                                        "itd_google_gaid", DeviceUtils.getGoogleAdId(context));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            es.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Presumably fills SensorUtils.sensorData, which both upload paths read as
                        // gyroscope; failures are ignored.
                        SensorUtils.getInstance().sensorChanged(context);
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
        // This runs on the calling thread right after the tasks are queued, so the startApp event
        // carries whatever gps_adid the worker has stored by then, possibly the empty string set
        // above.
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("eventType","startApp");
            reportGameData(context,null,jsobj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the caller's map by reference in a static field, so later changes to that map show up
     * in later payloads, and null turns merging off.
     */
    public void setExtensionParams(Map<String,String> maps){
        extensionMap = maps;
    }
    /**
     * Passes the prepared parameter straight to GameInfoUtils without adding the common fields or
     * extension entries.
     */
    public void actionReport(final Context context,AdParameter parameter){
        GameInfoUtils.getInstance().actionReport(context,parameter);
    }
}
