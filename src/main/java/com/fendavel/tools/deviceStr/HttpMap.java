package com.fendavel.tools.deviceStr;

import android.content.Context;

import com.fendavel.tools.utils.SyStemDataUtils;
import com.taldalia.game.util.URLSortAndEncode;
import com.taldalia.game.utils.NativeUtils;
import com.taldalia.sdk.TaldaLiaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The fingerprint request's body: the device's facts, then the app's ids, ts and a sign (the
 * native digest of the sorted params with the app key). The OAID is not among them: it is fetched
 * only after this request starts.
 */
public class HttpMap {

    /**
     * Lazy and unsynchronized. Two threads may each create one, which does no harm because the
     * class holds no state.
     */
    private static HttpMap instance;

    public static HttpMap getInstance() {
        if (instance == null) {
            instance = new HttpMap();
        }
        return instance;
    }

    public Map<String, String> createDeviceIdMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("android_id", SyStemDataUtils.getInstance().getAndroidID(context));
        map.put("imei", SyStemDataUtils.getIMEI(context));
        map.put("mac", SyStemDataUtils.getInstance().getMac(context));
        map.put("model", SyStemDataUtils.getSystemModel());
        map.put("brand", SyStemDataUtils.getDeviceBrand());
        map.put("os_ver", SyStemDataUtils.getInstance().getSystemVersion());
        map.put("package_name", context.getPackageName());
        return map;
    }

    public Map<String, String> createHashMap(Map<String, String> params, Context context) {
        // Copies params, so the caller's map is never changed.
        Map<String, String> map = new HashMap<>(params);
        TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
        map.put("app_id", String.valueOf(sdk.getAppID()));
        map.put("channel", String.valueOf(sdk.getCurrChannelId()));
        // Seconds, not milliseconds: 1234567890123 ms gives "1234567890".
        map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        // Signed last, over every other entry including ts. "sign" itself is not yet in the map,
        // and any entry added after this line would not be covered by the sign.
        map.put("sign", NativeUtils.getSign(context, URLSortAndEncode.encrypt(map), sdk.getAppKey()));
        return map;
    }
}
