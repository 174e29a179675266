/*
 * Builds the common request parameter map for game-data log calls. Caller-supplied pairs are
 * copied first, then device, network, app and configuration fields are added under fixed keys. A
 * lazily created singleton provides the HttpMap that serves this method.
 */
package com.taldalia.ad.utils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.content.Context;
import android.text.TextUtils;

import com.example.sdklibrary.utils.IPUtils;
import com.taldalia.game.util.CheckEmulatorUtils;
import com.taldalia.game.util.NetAssistUtil;
import com.taldalia.game.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpMap {
    private static HttpMap httpMap;

    private HttpMap() {
    }

    /**
     * Double-checked lazy creation, locking on the Util class rather than on HttpMap.
     */
    public static HttpMap getInstance() {
        if (httpMap == null) {
            synchronized (Util.class) {
                if (httpMap == null) {
                    httpMap = new HttpMap();
                }
            }
        }
        return httpMap;
    }

    public Map<String, String> getGameDataHashMap(Context context,Map<String, String> maps) {
        Map<String, String> params = new HashMap<>();
        // A null map is allowed and yields only the standard fields. When a caller key matches a
        // standard one below, the standard value wins because it is put afterwards.
        if (maps != null) {
            params.putAll(maps);
        }

        params.put("ad_channel_id", "0");
        params.put("ip", IPUtils.getIPAddress(context));
        params.put("app_type", "1");
        params.put("uid", Util.getRandomUid(context));
        params.put("mac", SystemUtil.getMac(context));
        // getIMEI is called twice here; a null or empty IMEI is stored as an empty string.
        params.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(context)) ? "" : MobileInfoUtil.getIMEI(context));
        params.put("android_id", Util.getAndroidID(context));
        // Reads the value saved under sy_google_gaid and falls back to an empty string when
        // nothing is stored.
        params.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(context, "sy_google_gaid", "")));
        params.put("network", NetAssistUtil.getNetworkType(context) + "");
        params.put("user_agent", SystemUtil.getUserAgent());
        params.put("os_ver", SystemUtil.getSystemVersion());
        params.put("model", SystemUtil.getSystemModel());
        params.put("manufacturer", SystemUtil.getDeviceBrand());
        // The emulator check takes precedence: an emulated tablet is still reported as simulator,
        // and the tablet check only runs on a non-emulator device.
        params.put("device_type", CheckEmulatorUtils.isEmulator(context) ? "simulator" : SystemUtil.isPad(context) ? "tablet" : "phone");
        params.put("network_type", NetAssistUtil.getNetworkTypeStr(context));
        params.put("mcc", SystemUtil.getMcc(context));
        params.put("mnc", SystemUtil.getMnc(context));
        params.put("dev_str", Util.getImei(context));
        params.put("sdk_ver", "2.3.5");
        params.put("game_ver", GeneralUtils.getAppVersionName(context));
        params.put("language", SystemUtil.getSystemLanguage());
        params.put("channel_id", Util.getChannelIdFromJSON(context));
        params.put("project_id", Util.getProjectIdFromJSON(context));
        params.put("app_id", Util.getAppIdFromJSON(context));
        params.put("ad_extention", Util.getADExtensionFromJSON(context));

        return params;
    }

}
