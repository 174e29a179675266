/*
 * Builds and sends the extension plugin's server requests. Each public method picks a path or full
 * URL, fills a parameter map and passes both to post, which adds the app, channel, sub-channel, ts
 * and sign fields before sending. Report and ad URLs pass through local, so a TALDALIA_UPLOAD_URL
 * system property moves them to another host while keeping path and query. Replies come back raw,
 * or are reduced to a code in deviceActivationReport and cutYSDKPaymentStatus. adReport also
 * stores the device string through PhoneStatusUtils once the server accepts an action type 1
 * report.
 */
package com.taldalia.sdk.extension.plugin;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.util.net.LeLanHttpUtils;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.bean.AdParameter;
import com.taldalia.sdk.extension.plugin.config.TaldaLiaExtraConfig;
import com.taldalia.sdk.extension.plugin.utils.MidUtils;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Blocking calls of the extension plugin (run them off the main thread). Every request is a form
 * POST with the app's ids, ts and a sign (MidUtils.generateShaSign with the extension key);
 * answers are returned as they come ("" when the server cannot be reached). Report hosts are the
 * literals in TaldaLiaSDKExtraUrl; the setting TALDALIA_UPLOAD_URL (scheme://host[:port])
 * replaces their host.
 */
public class TaldaLiaSDKExtraProxy {

    private static final String TAG = "TaldaLiaSDK_Extra";
    /**
     * These values choose the path in redialCacheProxy: 1 picks the activation path, 2 the login
     * path, and every other value, including 3, falls to the pay path.
     */
    public static final int REDIAL_TYPE_ACT = 1;
    public static final int REDIAL_TYPE_LOGIN = 2;
    public static final int REDIAL_TYPE_PAY = 3;

    /** "0" when the server took the activation. */
    public static String deviceActivationReport(Context context, String devId) {
        Map<String, String> params = new HashMap<>();
        params.put("dev_str", devId);
        params.put("package_name", context.getPackageName());
        params.put("project_id", TaldaLiaExtraConfig.SC_PROJECT_ID);
        params.put("sdk_app_id", TaldaLiaExtraConfig.SC_APP_ID);
        params.put("sdk_ad_channel_id", TaldaLiaExtraConfig.SC_AD_CHANNEL_ID);
        params.put("ad_extension", TaldaLiaExtraConfig.SC_AD_EXTENSION);
        // codeOf turns the reply into its code as text, so {"code":0} gives "0". An empty or
        // non-JSON reply, or one without an int code, gives "".
        return codeOf(post(reportUrl(TaldaLiaSDKExtraUrl.DEVICE_ACTION_REPORT_URL), params));
    }

    public static String loginActionReport(Context context, Map<String, String> loginParams) {
        // The caller's fields go out as given. post then puts its common fields over them, so a
        // caller key such as app_id or ts is overwritten.
        return post(reportUrl(TaldaLiaSDKExtraUrl.LOGIN_ACTION_REPORT_URL), loginParams);
    }

    public static String payActionReport(Context context, Map<String, String> payParams) {
        return post(reportUrl(TaldaLiaSDKExtraUrl.PAY_ACTION_REPORT_URL), payParams);
    }

    /** Sends a cached report again (params as a JSON object); "" when it failed again. */
    public static String redialCacheProxy(Context context, int type, String params) {
        Map<String, String> map;
        try {
            // A string Gson cannot parse ends the redial with "" and nothing is sent. A JSON null
            // gives a null map, which post treats as empty.
            map = new Gson().fromJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return "";
        }
        String path = type == REDIAL_TYPE_ACT ? TaldaLiaSDKExtraUrl.DEVICE_ACTION_REPORT_URL
                : type == REDIAL_TYPE_LOGIN ? TaldaLiaSDKExtraUrl.LOGIN_ACTION_REPORT_URL
                : TaldaLiaSDKExtraUrl.PAY_ACTION_REPORT_URL;
        return post(reportUrl(path), map);
    }

    /** null when the server cannot be reached. */
    public static String checkPayStatus(Map<String, String> payParams) {
        String reply = post(TaldaLiaSDK.getInstance().getTaldaLiaServerURL() + TaldaLiaSDKExtraUrl.CHECK_PAY_STATUS, payParams);
        // An empty reply from post becomes null here, so callers check for null rather than "".
        return reply.isEmpty() ? null : reply;
    }

    public static String huaWeiChannelADParameterReportProxy(Context context, AdParameter adParameter) {
        // isDevEnv chooses between the test and the live literal. local may still swap the host of
        // either one.
        return adReport(context, MidUtils.getInstance().isDevEnv() ? TaldaLiaSDKExtraUrl.AD_PARAMETER_URL_TEST
                : TaldaLiaSDKExtraUrl.AD_PARAMETER_URL, adParameter);
    }

    public static String channelADParameterReportProxy(Context context, AdParameter adParameter) {
        return adReport(context, MidUtils.getInstance().isDevEnv() ? TaldaLiaSDKExtraUrl.CHANNEL_AD_PARAMETER_URL_TEST
                : TaldaLiaSDKExtraUrl.CHANNEL_AD_PARAMETER_URL, adParameter);
    }

    public static String getQQGroupChatProxy(String extension) {
        Map<String, String> params = new HashMap<>();
        // A null extension is sent as an empty value, so the key is always present in the signed
        // map.
        params.put("extension", extension == null ? "" : extension);
        return post(MidUtils.getInstance().isDevEnv() ? local(TaldaLiaSDKExtraUrl.GET_QQ_GROUP_CHAT_URL_TEST)
                : TaldaLiaSDK.getInstance().getTaldaLiaServerURL() + TaldaLiaSDKExtraUrl.GET_QQ_GROUP_CHAT_URL, params);
    }

    /** The channel's agreement data: {code, data:{user_agreement, privacy_agreement, agreement_content, version}}. */
    public static String getPackageInfoProxy() {
        return post(TaldaLiaSDK.getInstance().getTaldaLiaServerURL() + "/sdk/getPackageInfo", new HashMap<String, String>());
    }

    public static String payReportPollingProxy() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(TaldaLiaSDK.getInstance().getSDKUserID()));
        return post(TaldaLiaSDK.getInstance().getTaldaLiaServerURL() + "/pay/polling", params);
    }

    public static String reportAppStartProxy() {
        return post(reportUrl("/upload/appStart"), new HashMap<String, String>());
    }

    public static String queryDeviceScoreProxy(String tier) {
        Map<String, String> params = new HashMap<>();
        params.put("tier", tier == null || tier.isEmpty() ? "3" : tier);
        return post(TaldaLiaSDK.getInstance().getTaldaLiaServerURL() + "/device/score", params);
    }

    /** The server's code: 16 switches the payment away from the channel; -1 when unreachable. */
    public static int cutYSDKPaymentStatus(String uid, String roleLevel) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("roleLevel", roleLevel);
        try {
            // A reply that fails to parse, including "", throws and is caught below as -1. Parsed
            // JSON without an int code also gives -1 through optInt's default.
            return new JSONObject(post(local(TaldaLiaSDKExtraUrl.YSDK_CUT_PAYMENT_URL), params)).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    private static String adReport(Context context, String url, AdParameter adParameter) {
        Gson gson = new Gson();
        // Round-tripping the bean through Gson turns its fields into a map, and every JSON number
        // arrives as a Double.
        Map<String, Object> fields = gson.fromJson(gson.toJson(adParameter), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object value = entry.getValue();
            // Whole doubles are cut back to long so that an action_type of 1 is sent as "1" rather
            // than "1.0". A value such as 2.5 fails the rint test and stays "2.5".
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                value = ((Double) value).longValue();
            }
            params.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        String reply = post(local(url), params);
        try {
            // Only an activation (action_type 1) that the server accepts with state 1 stores the
            // device string. A reply that is not JSON is swallowed, so the raw reply is still
            // returned.
            if (adParameter.getAction_type() == 1 && new JSONObject(reply).optInt("state") == 1) {
                PhoneStatusUtils.setActiveDeviceFlag(context, adParameter.getDev_str());
            }
        } catch (Exception ignored) {
        }
        return reply;
    }

    /** BASE_REPORT_URL's scheme and host, with the path (the paths hold the "/upload" part). */
    private static String reportUrl(String path) {
        try {
            URL base = new URL(TaldaLiaSDKExtraUrl.BASE_REPORT_URL);
            return local(base.getProtocol() + "://" + base.getAuthority() + path);
        } catch (Exception e) {
            return TaldaLiaSDKExtraUrl.BASE_REPORT_URL + path;
        }
    }

    private static String local(String url) {
        String host = System.getProperty("TALDALIA_UPLOAD_URL");
        if (host == null || host.isEmpty()) {
            return url;
        }
        try {
            URL literal = new URL(url);
            return host + literal.getFile();
        } catch (Exception e) {
            return url;
        }
    }

    private static String post(String url, Map<String, String> params) {
        // Copying into a new map leaves the caller's map untouched, and a null params still sends
        // the common fields.
        Map<String, String> signed = new HashMap<>();
        if (params != null) {
            signed.putAll(params);
        }
        TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
        signed.put("app_id", String.valueOf(sdk.getAppID()));
        signed.put("channel", String.valueOf(sdk.getCurrChannelId()));
        signed.put("sub_channel", String.valueOf(sdk.getSubChannelId()));
        // ts is whole Unix seconds: 12_345 ms divides down to 12.
        signed.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is computed from the map as filled so far, ts included, so it must stay the
        // last put; a field added after it would go unsigned.
        signed.put("sign", MidUtils.generateShaSign(signed, TaldaLiaExtraConfig.PRIVATE_kEY));
        String reply = LeLanHttpUtils.LeLanHttpPost(url, signed);
        Log.d(TAG, "POST " + url + " -> " + reply);
        return reply;
    }

    private static String codeOf(String reply) {
        try {
            return String.valueOf(new JSONObject(reply).getInt("code"));
        } catch (Exception e) {
            return "";
        }
    }
}
