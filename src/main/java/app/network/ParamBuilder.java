/*
 * Assembles the request parameter maps for the SDK's server from device, network, install and app
 * values. These values come from the SDK context, shared preferences and system utilities.
 * buildSignedParams merges caller extras with these values and a timestamp, then canonicalises
 * everything through URLSortAndEncode and adds a "sign" computed natively with the app secret.
 * getBaseParams returns a similar unsigned map that carries game_ver instead of ts. Both methods
 * need LeLanSDK to be initialised with a context and common parameters first.
 */
package app.network;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.CheckEmulatorUtils;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NativeUtils;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.encryption.URLSortAndEncode;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ParamBuilder instance;

    /**
     * Double-checked locking: only a caller that still finds the field null inside the
     * synchronized block creates the instance.
     */
    public static ParamBuilder getInstance() {
        if (instance == null) {
            synchronized (ParamBuilder.class) {
                if (instance == null) {
                    instance = new ParamBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Extras are copied into a fresh map, so the caller's map is untouched; null extras are
     * allowed. Because the common keys are put afterwards, an extra with the same name, such as
     * "uid" or "ts", is overwritten.
     */
    public Map<String, String> buildSignedParams(Map<String, String> extraParam) {
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        Map<String, String> params = new HashMap<>();
        if (extraParam != null)
            params.putAll(extraParam);

        params.put("ad_channel_id", "0");
        // A null or empty channel id in the common parameters falls back to the configured
        // LeLanConfig.channel_id, converted to a string.
        params.put("channel_id", TextUtils.isEmpty(commonParameter.getChannel_id()) ? LeLanConfig.channel_id + "" : commonParameter.getChannel_id());
        // String.valueOf turns the stored preference object into text; a missing key yields the
        // default "".
        params.put("click_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "click_date", "")));
        params.put("install_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "install_date", "")));
        params.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        params.put("app_type", "1");
        params.put("uid", Util.getRandomUid(LeLanSDK.getInstance().getContext()));
        params.put("mac", SystemUtil.getMac(LeLanSDK.getInstance().getContext()));
        // A null or empty IMEI is sent as "" rather than as a null value.
        params.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        params.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        params.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
        params.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
        // Numeric network code as text; network_type below carries the string form.
        params.put("network", "" + NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()));
        params.put("user_agent", SystemUtil.getUserAgent());
        params.put("os_ver", SystemUtil.getSystemVersion());
        params.put("model", SystemUtil.getSystemModel());
        params.put("manufacturer", SystemUtil.getDeviceBrand());
        // The emulator check wins; otherwise a pad check chooses "tablet" over "phone".
        params.put("device_type", CheckEmulatorUtils.isEmulator(LeLanSDK.getInstance().getContext()) ? "simulator" : (SystemUtil.isPad(LeLanSDK.getInstance().getContext()) ? "tablet" : "phone"));
        params.put("network_type", NetAssistUtil.getNetworkTypeStr(LeLanSDK.getInstance().getContext()));
        params.put("mcc", SystemUtil.getMcc(LeLanSDK.getInstance().getContext()));
        params.put("mnc", SystemUtil.getMnc(LeLanSDK.getInstance().getContext()));
        params.put("project_id", commonParameter.getProjectId());
        params.put("app_id", commonParameter.getAppId());
        params.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        params.put("sdk_ver", commonParameter.getSdkVer());
        // Seconds since the epoch; for example 1234567890123 ms becomes "1234567890".
        params.put("ts", (System.currentTimeMillis() / 1000) + "");
        params.put("language", SystemUtil.getSystemLanguage(LeLanSDK.getInstance().getContext()));

        // The encoded string covers every entry put so far, so the sign never includes itself.
        String paramStr = URLSortAndEncode.encrypt(params);
        // the signature is computed over '*' rather than its escaped form
        if (paramStr.contains("%2A")) {
            paramStr = paramStr.replace("%2A", "*");
        }
        // The sign is stored alongside the plain values, so the returned map holds both the
        // parameters and their signature.
        String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), paramStr, commonParameter.getApp_secret());
        params.put("sign", sign);
        LeLanLog.d("LeLanProxy sign " + sign);

        return params;
    }

    /**
     * Same common keys without extras, ts or sign, plus game_ver taken from the host app's version
     * name.
     */
    public Map<String, String> getBaseParams() {
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        Map<String, String> params = new HashMap<>();
        params.put("ad_channel_id", "0");
        params.put("channel_id", TextUtils.isEmpty(commonParameter.getChannel_id()) ? LeLanConfig.channel_id + "" : commonParameter.getChannel_id());
        params.put("click_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "click_date", "")));
        params.put("install_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "install_date", "")));
        params.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        params.put("app_type", "1");
        params.put("uid", Util.getRandomUid(LeLanSDK.getInstance().getContext()));
        params.put("mac", SystemUtil.getMac(LeLanSDK.getInstance().getContext()));
        params.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        params.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        params.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
        params.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
        params.put("network", "" + NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()));
        params.put("user_agent", SystemUtil.getUserAgent());
        params.put("os_ver", SystemUtil.getSystemVersion());
        params.put("model", SystemUtil.getSystemModel());
        params.put("manufacturer", SystemUtil.getDeviceBrand());
        params.put("device_type", CheckEmulatorUtils.isEmulator(LeLanSDK.getInstance().getContext()) ? "simulator" : (SystemUtil.isPad(LeLanSDK.getInstance().getContext()) ? "tablet" : "phone"));
        params.put("network_type", NetAssistUtil.getNetworkTypeStr(LeLanSDK.getInstance().getContext()));
        params.put("mcc", SystemUtil.getMcc(LeLanSDK.getInstance().getContext()));
        params.put("mnc", SystemUtil.getMnc(LeLanSDK.getInstance().getContext()));
        params.put("project_id", commonParameter.getProjectId());
        params.put("app_id", commonParameter.getAppId());
        params.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        params.put("sdk_ver", commonParameter.getSdkVer());
        params.put("game_ver", GeneralUtils.getAppVersionName(LeLanSDK.getInstance().getContext()));
        params.put("language", SystemUtil.getSystemLanguage(LeLanSDK.getInstance().getContext()));
        return params;
    }
}
