/*
 * Holds the SDK's endpoint URLs as mutable static fields that stay empty until setBaseUrl derives
 * them from one base. Most endpoints are the base plus a relative path; the pay, monitor, upload,
 * message and notice-visibility endpoints instead switch between fixed production and test hosts,
 * chosen by whether the base equals one exact production string. setBaseUrl also copies the pay
 * page URL into ApiUrls.PAY_URL and records an HTTP method per full URL in methodMap, so it has to
 * run before any of these fields or the map are read.
 */
package com.taldalia.game.net;

import java.util.HashMap;
import java.util.Map;

public final class UrlConfig {

    /**
     * Only a starting value: the derived URLs below stay empty strings until setBaseUrl is called,
     * even with this same value.
     */
    public static String baseUrl = "https://pay.example/";

    /**
     * Keyed by the complete endpoint URL, so lookups must use the exact string built in
     * setBaseUrl; the map is never cleared, so calling setBaseUrl again with another base adds new
     * keys beside the old ones.
     */
    public static Map<String, String> methodMap = new HashMap< >();
    public static String initUrl = "";
    public static String createAccountUrl = "";
    public static String deviceActUrl = "";
    public static String loginUrl = "";
    public static String phoneRegUrl = "";
    public static String phoneRegLoginUrl = "";
    public static String bindPhoneUrl = "";
    public static String changeBindUrl = "";
    public static String loginByTokenUrl = "";
    public static String resetPwdUrl = "";
    public static String changePwdByNameUrl = "";
    public static String realNameUrl = "";
    public static String cardInfoUrl = "";
    public static String refreshTokenUrl = "";
    public static String smsSendUrl = "";
    public static String smsSendBarUrl = "";
    public static String verifyTokenUrl = "";
    public static String payInitUrl = "";
    public static String payWapUrl = "";
    public static String noticeIsShowUrl = "";
    public static String noticeGetUrl = "";
    public static String cardGetAgeUrl = "";

    public static String backupInfoKey = "allbakcinfo"; //备用链接存储字段

    /**
     * 控制台监控地址
     */
    public static String monitorUrl = "";
    public static String uploadUrl = "";
    public static String zhanmengMessageUrl = "";
    public static String oneKeyLoginUrl = "";
    public static String getDurationUrl = "";   // 查看累计时间
    public static String setDurationUrl = "";  // 设置累计时间
    public static String payQueryUrl = "";
    public static String checkAdultUrl = "";
    public static String captchaCheckUrl = "";

    public static void setBaseUrl(final String url) {
        UrlConfig.baseUrl = url;
        UrlConfig.initUrl = baseUrl +"sdk/init";
        UrlConfig.createAccountUrl = baseUrl +"account/create";
        UrlConfig.deviceActUrl = baseUrl +"device/act";
        UrlConfig.loginUrl = baseUrl +"account/login";
        UrlConfig.phoneRegUrl = baseUrl +"account/phoneReg";
        UrlConfig.phoneRegLoginUrl = baseUrl +"account/phoneRegLogin";
        UrlConfig.bindPhoneUrl = baseUrl +"phone/bind";
        UrlConfig.changeBindUrl = baseUrl +"account/changeBind";
        UrlConfig.loginByTokenUrl = baseUrl +"account/loginByToken";
        UrlConfig.resetPwdUrl = baseUrl +"account/resetPwd";
        UrlConfig.changePwdByNameUrl = baseUrl +"account/changePwdByName";
        UrlConfig.realNameUrl = baseUrl +"card/real";
        UrlConfig.cardInfoUrl = baseUrl +"card/info";
        UrlConfig.refreshTokenUrl = baseUrl +"token/refreshToken";
        UrlConfig.smsSendUrl =baseUrl+ "sms/send";
        UrlConfig.smsSendBarUrl =baseUrl+ "sms/sendBAR";
        UrlConfig.verifyTokenUrl =baseUrl+ "token/verifyToken";
        UrlConfig.cardGetAgeUrl =baseUrl+ "card/getAge";

        UrlConfig.oneKeyLoginUrl=baseUrl+"account/OneKeyLogin";
        UrlConfig.getDurationUrl = baseUrl+"account/getDuration";
        UrlConfig.setDurationUrl = baseUrl+"account/setDuration";
        UrlConfig.captchaCheckUrl=baseUrl+"captcha/check";
        // Exact string comparison: a base without the trailing slash, or with any other host,
        // takes the test branch.
        if ("https://api.example/".equals(UrlConfig.baseUrl)) {
            UrlConfig.payQueryUrl = "https://pay.example/pay/query";
            UrlConfig.payInitUrl = "https://pay.example/pay/init";
            UrlConfig.payWapUrl = "https://pay.example/pay/wap";
            UrlConfig.checkAdultUrl = "https://pay.example/pay/card/checkAdult";
            UrlConfig.monitorUrl = "https://api-monitor.example/index.php/monitor/client";
            UrlConfig.uploadUrl = "https://sdk-upload.example/sdk/upload";
            UrlConfig.zhanmengMessageUrl = "https://api-zm.example/zhanmeng/message";
        } else {
            // The test pay host; the setting lelan.testpay.url points it elsewhere.
            String testPay = System.getProperty("lelan.testpay.url", "http://test-pay.example/");
            // The property value is joined the same way as the base, so it also needs a trailing
            // slash.
            UrlConfig.payQueryUrl = testPay + "pay/query";
            UrlConfig.payInitUrl = testPay + "pay/init";
            UrlConfig.payWapUrl = testPay + "pay/wap";
            UrlConfig.checkAdultUrl = testPay + "pay/card/checkAdult";
            UrlConfig.monitorUrl = "http://test-api.example/index.php/monitor/client";
            UrlConfig.uploadUrl = "http://upload-test.example/sdk/upload";
            UrlConfig.zhanmengMessageUrl = "http://test-zm.example/zhanmeng/message";
        }

        // Same production test as above, here for the notice visibility endpoint; the notice
        // content endpoint stays under the base.
        if ("https://api.example/".equals(UrlConfig.baseUrl)) {
            UrlConfig.noticeIsShowUrl = "https://api-common.example/notice/isShow";
        } else {
            UrlConfig.noticeIsShowUrl = "http://test-common-api.example/notice/isShow";
        }
        UrlConfig.noticeGetUrl = baseUrl + "notice/get";
        // Must follow the branch above so PAY_URL receives the pay page URL just chosen for this
        // base.
        ApiUrls.PAY_URL = UrlConfig.payWapUrl;

        // Only loginUrl is marked get; endpoints such as oneKeyLoginUrl, captchaCheckUrl,
        // payQueryUrl and uploadUrl get no entry, so methodMap.get returns null for them.
        methodMap.put(UrlConfig.initUrl, "post");
        methodMap.put(UrlConfig.createAccountUrl, "post");
        methodMap.put(UrlConfig.deviceActUrl, "post");
        methodMap.put(UrlConfig.loginUrl, "get");
        methodMap.put(UrlConfig.phoneRegUrl, "post");
        methodMap.put(UrlConfig.phoneRegLoginUrl, "post");
        methodMap.put(UrlConfig.bindPhoneUrl, "post");
        methodMap.put(UrlConfig.changeBindUrl, "post");
        methodMap.put(UrlConfig.loginByTokenUrl, "post");
        methodMap.put(UrlConfig.resetPwdUrl, "post");
        methodMap.put(UrlConfig.changePwdByNameUrl, "post");
        methodMap.put(UrlConfig.realNameUrl, "post");
        methodMap.put(UrlConfig.cardInfoUrl, "post");
        methodMap.put(UrlConfig.refreshTokenUrl, "post");
        methodMap.put(UrlConfig.smsSendUrl, "post");
        methodMap.put(UrlConfig.smsSendBarUrl, "post");
        methodMap.put(UrlConfig.verifyTokenUrl, "post");
        methodMap.put(UrlConfig.payInitUrl, "post");
        methodMap.put(UrlConfig.cardGetAgeUrl, "post");
        methodMap.put(UrlConfig.payWapUrl, "post");
        methodMap.put(UrlConfig.noticeIsShowUrl, "post");
        methodMap.put(UrlConfig.noticeGetUrl, "post");
    }
}
