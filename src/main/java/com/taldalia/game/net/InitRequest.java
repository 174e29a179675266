/*
 * Each public call picks its endpoint from UrlConfig, hands the caller's params to request, passes
 * the reply text to the matching JsonConversion parser and narrows the result with as, so the
 * caller gets the bean or null. request copies the params, adds the app id and channel from
 * LeLanSDK, and sends them by GET or POST. Endpoint URLs are read on every call, so UrlConfig must
 * be set before any request, or the URL fails to parse and the reply is empty. No state is kept
 * between calls.
 */
package com.taldalia.game.net;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.WebPayInit;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The domestic SDK's server calls. Each one adds the app id and channel to the caller's params,
 * sends them to its endpoint (GET or POST as UrlConfig.methodMap says, POST if not listed), and
 * parses the reply with JsonConversion. Blocking: run on a background thread. A failed request or
 * an unreadable reply gives null ("" for the raw calls).
 */
public final class InitRequest {

    public static LeLanInitInfo init(Map<String, String> params) throws UnsupportedEncodingException {
        // as turns any parse result that is not the bean into null, so callers test for null
        // rather than catch an error.
        return as(LeLanInitInfo.class, JsonConversion.parseInitInfo(request(UrlConfig.initUrl, params)));
    }

    /**
     * loginType 0: name and password; 1: phone number and SMS code (registers a new number);
     * 2: phone number and password; 3: the token of a cached account; 4: one-key login.
     */
    public static LoginData login(Map<String, String> params, int loginType) throws UnsupportedEncodingException {
        String url;
        // Types 0 and 2, and any value not listed such as 5, fall through to loginUrl.
        if (loginType == 1) {
            url = UrlConfig.phoneRegLoginUrl;
        } else if (loginType == 3) {
            url = UrlConfig.loginByTokenUrl;
        } else if (loginType == 4) {
            url = UrlConfig.oneKeyLoginUrl;
        } else {
            url = UrlConfig.loginUrl;
        }
        return as(LoginData.class, JsonConversion.parseLoginData(request(url, params)));
    }

    public static Allbackinfo getSmsCode(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.smsSendUrl, params);
    }

    public static Allbackinfo getSmsCodeByType(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.smsSendBarUrl, params);
    }

    public static Allbackinfo requestAllbackinfo(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.baseUrl + "sdk/allbackinfo", params);
    }

    public static Allbackinfo scanVerify(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.baseUrl + "scan/verify", params);
    }

    public static Allbackinfo queryScanVerify(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.baseUrl + "scan/query", params);
    }

    public static Allbackinfo reportStepLog(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.baseUrl + "log/step", params);
    }

    public static Allbackinfo setSdkOnlineTime(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.setDurationUrl, params);
    }

    public static Allbackinfo queryPayOrder(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.payQueryUrl, params);
    }

    public static Allbackinfo checkAdultPay(Map<String, String> params) throws UnsupportedEncodingException {
        return allback(UrlConfig.checkAdultUrl, params);
    }

    /** The raw reply; its data.coupon marks the red dots. */
    public static String getRedDotInfo(Map<String, String> params) throws UnsupportedEncodingException {
        // Unlike the parsed calls, this gives "" rather than null when the request fails.
        return request(UrlConfig.baseUrl + "coupon/redDot", params);
    }

    public static Antiaddiction queryAntiAddiction(Map<String, String> params) throws UnsupportedEncodingException {
        return as(Antiaddiction.class, JsonConversion.parseAntiaddiction(request(UrlConfig.cardGetAgeUrl, params)));
    }

    public static RealName queryRealName(Map<String, String> params) throws UnsupportedEncodingException {
        return as(RealName.class, JsonConversion.parseRealName(request(UrlConfig.cardInfoUrl, params)));
    }

    public static AuthenticationInfo queryAuthentication(Map<String, String> params) throws UnsupportedEncodingException {
        return as(AuthenticationInfo.class, JsonConversion.parseAuthenticationInfo(request(UrlConfig.realNameUrl, params)));
    }

    public static SDKTimeBean getSdkTime(Map<String, String> params) throws UnsupportedEncodingException {
        return as(SDKTimeBean.class, JsonConversion.parseSdkTime(request(UrlConfig.getDurationUrl, params)));
    }

    public static Bindphone bindPhone(Map<String, String> params) throws UnsupportedEncodingException {
        return as(Bindphone.class, JsonConversion.parseBindphone(request(UrlConfig.bindPhoneUrl, params)));
    }

    public static RefreshToken refreshToken(Map<String, String> params) throws UnsupportedEncodingException {
        return as(RefreshToken.class, JsonConversion.parseRefreshToken(request(UrlConfig.refreshTokenUrl, params)));
    }

    /** With a phone number: phone, SMS code and password; else name and password. */
    public static RegisterInfo register(Map<String, String> params) throws UnsupportedEncodingException {
        // Only the key is tested, so a phone_number key with an empty value still picks
        // phoneRegUrl.
        String url = params.containsKey("phone_number") ? UrlConfig.phoneRegUrl : UrlConfig.createAccountUrl;
        return as(RegisterInfo.class, JsonConversion.parseRegisterInfo(request(url, params)));
    }

    /** By account name and bound mail: the server sets a new password and mails it. */
    public static ResetPwdInfo resetPassword(Map<String, String> params) throws UnsupportedEncodingException {
        return as(ResetPwdInfo.class, JsonConversion.parseResetPwdInfo(request(UrlConfig.changePwdByNameUrl, params)));
    }

    /** By phone number, SMS code and the new password. */
    public static ResetPwdInfo resetPasswordByCode(Map<String, String> params) throws UnsupportedEncodingException {
        return as(ResetPwdInfo.class, JsonConversion.parseResetPwdInfo(request(UrlConfig.resetPwdUrl, params)));
    }

    public static WebPayInit initWebPay(Map<String, String> params) throws UnsupportedEncodingException {
        return as(WebPayInit.class, JsonConversion.parseWebPayInit(request(UrlConfig.payInitUrl, params)));
    }

    public static Announcement getAnnouncement(Map<String, String> params) throws UnsupportedEncodingException {
        return as(Announcement.class, JsonConversion.parseAnnouncement(request(UrlConfig.noticeGetUrl, params)));
    }

    private static Allbackinfo allback(String url, Map<String, String> params) throws UnsupportedEncodingException {
        return as(Allbackinfo.class, JsonConversion.parseAllbackInfo(request(url, params)));
    }

    // The parsers hand back a JSONObject, not the bean, when the reply is not JSON.
    private static <T> T as(Class<T> type, Object parsed) {
        // isInstance is false for null, so a null parse result also gives null.
        return type.isInstance(parsed) ? type.cast(parsed) : null;
    }

    static String request(String url, Map<String, String> params) throws UnsupportedEncodingException {
        // A copy, so the caller's map is left unchanged; app_id and channel_id are put last and
        // overwrite any caller values under those keys.
        Map<String, String> all = new HashMap<>(params);
        all.put("app_id", LeLanSDK.getInstance().getAppId());
        all.put("channel_id", LeLanSDK.getInstance().getChannelId());
        // HashMap order, so the order of pairs in the query is not fixed; an
        // UnsupportedEncodingException here is outside the try and reaches the caller, which is
        // why every method declares it.
        String query = HttpUtils.buildQuery(all);
        // methodMap is keyed by the full URL string and compared to lowercase "get" exactly; a
        // missing entry or "GET" means POST.
        boolean get = "get".equals(UrlConfig.methodMap.get(url));
        HttpURLConnection connection = null;
        try {
            // GET carries the query in the URL, POST in the body below; a malformed or empty url
            // throws here and ends in the catch.
            connection = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
            // 10 seconds each for connecting and reading; a timeout throws and the call gives "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Closing the stream completes the body before getResponseCode waits for the
                // reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
            }
            // Any status but 200, 204 and redirects included, gives "" and logs the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LeLanLog.d("InitRequest " + url + " http " + connection.getResponseCode());
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop; each pass
                // appends only the n bytes read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            LeLanLog.d("InitRequest " + url + " " + e);
            return "";
        } finally {
            // Runs on every path: success, error status or exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
