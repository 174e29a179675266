/*
 * Keeps the SDK's request addresses as mutable static strings, plus a table of HTTP methods keyed
 * by address. The address fields start empty, and setBaseUrl fills them: it stores the new base,
 * appends a fixed path to it for most game requests, and picks fixed or test hosts for the
 * payment, oauth-bind and notice addresses by comparing the base with one live value. It then
 * records "post" or "get" for a subset of the addresses in requestMethods. Callers must run
 * setBaseUrl before reading any address or method, and because every field is static, a later call
 * changes them for the whole process.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：接口类，存放所有请求地址
 */
public class ApiEndpoints {

    // 域名接口
    public static String baseUrl = "https://pay.gamesdk.example/";
    // hosts of the test pay and bind servers, used when the base URL is not the live one
    public static String testPayHost = "https://hwtest-pay.platform.example/";
    /**
     * In the non-live branch of setBaseUrl, testPayHost prefixes every payment address and
     * testApiHost only the oauth-bind address; both are read when setBaseUrl runs, so assigning
     * them afterwards has no effect until it is called again.
     */
    public static String testApiHost = "http://hwtest.platform.example/";
    // host of the web recharge portal
    public static String rechargeHost = "https://webportal.example/";

    /**
     * Keys are the exact URL strings built in setBaseUrl, and values are lower-case "post" or
     * "get". Calling setBaseUrl again with another base adds new keys and leaves the old ones in
     * place, and addresses that are never registered, such as paySubmitUrl or translateUrl, have
     * no entry, so a lookup returns null.
     */
    public static Map<String, String> requestMethods = new HashMap<>();
    /*************************************  移动游戏请求接口_start_ *************************************/
    public static String initUrl = "";                                                      // 初始化
    /**
     * These address fields hold an empty string until setBaseUrl assigns them, so reading one
     * earlier yields an empty address.
     */
    public static String createAccountUrl = "";                                             // 创建账号
    public static String deviceActUrl = "";                                                 // 设备激活
    public static String loginUrl = "";                                                     // 账号登录请求
    public static String phoneRegUrl = "";                                                  // 手机号注册
    public static String phoneRegLoginUrl = "";                                             // 手机号注册登录
    public static String bindPhoneUrl = "";                                                 // 手机号绑定
    public static String changeBindUrl = "";                                                // 修改绑定
    public static String loginByTokenUrl = "";                                              // 通过token登录
    public static String resetPwdUrl = "";                                                  // 重置密码
    public static String changePwdUrl = "";                                                 // 修改密码
    public static String realNameUrl = "";                                                  // 实名认证
    public static String cardInfoUrl = "";                                                  // 实名认证信息
    public static String refreshTokenUrl = "";                                              // 刷新token
    public static String smsSendUrl = "";                                                   // 发送手机验证码
    public static String smsSendBarUrl = "";                                                // 发送手机验证码
    public static String verifyTokenUrl = "";                                               // token校验
    public static String noticeIsShowUrl = "";                                              // 公告是否显示
    public static String noticeGetUrl = "";                                                 // 获取公告信息
    public static String cardAgeUrl = "";   // 实名认证年龄获取
    /**
     * Not an address but a fixed key string, which setBaseUrl never touches, unlike the fields
     * around it.
     */
    public static String allbackInfoKey = "allbakcinfo";
    public static String mailCheckUrl = "";                                                 // 邮箱地址验证
    public static String mailBindUrl = "";                                                  //  邮箱绑定
    public static String mailSendUrl = "";                                                  // 发邮件
    public static String changePwdV2Url = "";                                               // 修改密码
    public static String resetPwdByMailUrl = "";                                            // 找回密码(email)
    public static String facebookRegLoginUrl = "";                                          // facebook注册登录
    public static String googleRegLoginUrl = "";                                            // google注册登录
    public static String logCollectionUrl = "";                                             // 日志收集
    public static String monitorUrl = "";
    /**
     * Although it sits among the game addresses, it is set from the payment host chosen in
     * setBaseUrl rather than from baseUrl.
     */
    public static String productsUrl = "";                                                  // 商品列表
    public static String changeAccountUrl = "";                                             // 切换账号
    public static String oauthRegLoginUrl = "";                                             // oauth注册登录
    public static String braintreeTokenUrl = "";                                            // 请求paypal参数
    public static String orderCreateUrl = "";                                               // paypal订单创建
    public static String appointmentSubmitUrl = "";                                         // 谷歌预约下单
    public static String appointmentNotifyUrl = "";                                         // 谷歌预约支付成功通知
    public static String translateUrl = "";                                                 // 翻译接口
    public static String captchaUrl = "";                                                   // 图形验证码
    /**
     * Assigned twice in setBaseUrl, first from baseUrl and then by the host branch, so only the
     * branch value survives; the same holds for oauthBindApiUrl on the next line.
     */
    public static String oneStoreNotifyUrl = "";
    public static String oauthBindApiUrl= "";                                              // oauth绑定
    /**
     * rechargeUrl reads rechargeHost when setBaseUrl runs, while testRechargeUrl is one fixed
     * string; neither depends on baseUrl.
     */
    public static String testRechargeUrl = "";
    public static String rechargeUrl = "";
    // 第三方平台支付相关
    public static String paySubmitUrl = "";                                                 // 下单地址
    public static String googleNotifyUrl = "";                                              // google回调
    public static String myCardReturnUrl = "";                                              // mycard回调
    public static String myCardAuthCodeUrl = "";                                            // mycard授权码
    public static String molPurchaseUrl = "";                                               // mol下单
    public static String payQueryUrl = "";                                                  // 订单查询
    /**
     * oauthBinInfoUrl and oauthBinUrl always follow baseUrl, unlike oauthBindApiUrl; with the live
     * base, oauthBinUrl is built as the same string as oauthBindApiUrl.
     */
    public static String oauthBinInfoUrl = "";                                              // oauth信息查询
    public static String oauthBinUrl = "";                                                  // oauth绑定/修改绑定
    public static String deviceRegLoginUrl = "";                                            // 设备注册登录
    /*************************************  移动游戏请求接口_end_ *************************************/

    public static void setBaseUrl(String baseUrl) {
        // 域名
        ApiEndpoints.baseUrl = baseUrl;

        // 请求地址初始化
        initUrl = ApiEndpoints.baseUrl + "sdk/init";
        // Paths are appended with no separator, so the base must end in a slash: a base of host
        // plus "/" gives host/account/create, while a base without the slash would glue its last
        // segment straight onto "account".
        createAccountUrl = ApiEndpoints.baseUrl + "account/create";
        deviceActUrl = ApiEndpoints.baseUrl + "device/act";
        loginUrl = ApiEndpoints.baseUrl + "account/login";
        phoneRegUrl = ApiEndpoints.baseUrl + "account/phoneReg";
        phoneRegLoginUrl = ApiEndpoints.baseUrl + "account/phoneRegLogin";
        bindPhoneUrl = ApiEndpoints.baseUrl + "phone/bind";
        changeBindUrl = ApiEndpoints.baseUrl + "account/changeBind";
        loginByTokenUrl = ApiEndpoints.baseUrl + "account/loginByToken";
        resetPwdUrl = ApiEndpoints.baseUrl + "account/resetPwd";
        changePwdUrl = ApiEndpoints.baseUrl + "account/changePwd";
        realNameUrl = ApiEndpoints.baseUrl + "card/real";
        cardInfoUrl = ApiEndpoints.baseUrl + "card/info";
        refreshTokenUrl = ApiEndpoints.baseUrl + "token/refreshToken";
        smsSendUrl = ApiEndpoints.baseUrl + "sms/send";
        // Separate sms/sendBAR path, registered as post just like smsSendUrl.
        smsSendBarUrl = ApiEndpoints.baseUrl + "sms/sendBAR";
        verifyTokenUrl = ApiEndpoints.baseUrl + "token/verifyToken";
        cardAgeUrl = ApiEndpoints.baseUrl + "card/getAge";
        mailCheckUrl = ApiEndpoints.baseUrl + "mail/check";
        mailBindUrl = ApiEndpoints.baseUrl + "mail/bind";
        mailSendUrl = ApiEndpoints.baseUrl + "mail/send";
        // Same path as changePwdUrl, so the two fields always hold identical addresses.
        changePwdV2Url = ApiEndpoints.baseUrl + "account/changePwd";
        resetPwdByMailUrl = ApiEndpoints.baseUrl + "account/resetPwdByMail";
        facebookRegLoginUrl = ApiEndpoints.baseUrl + "account/facebookRegLogin";
        googleRegLoginUrl = ApiEndpoints.baseUrl + "account/googleRegLogin";
        logCollectionUrl = ApiEndpoints.baseUrl + "sdk/logCollection";
        // The monitor and recharge URLs do not follow the base URL (recharge: rechargeHost).
        monitorUrl = "https://api-monitor.analytics.example/index.php/monitor/client";
        changeAccountUrl = ApiEndpoints.baseUrl + "account/changeAcc";
        oauthRegLoginUrl = ApiEndpoints.baseUrl + "account/oauthRegLogin";
        translateUrl = ApiEndpoints.baseUrl + "chat/translate";
        captchaUrl = ApiEndpoints.baseUrl + "captcha/get";
        oneStoreNotifyUrl = ApiEndpoints.baseUrl + "oneStore/notify";
        oauthBindApiUrl = ApiEndpoints.baseUrl + "account/oauthBin";
        testRechargeUrl = "https://test.webportal.example:444//mobile/recharge";
        // rechargeHost is read here, so changing it later leaves rechargeUrl unchanged until
        // setBaseUrl runs again.
        rechargeUrl = rechargeHost + "mobile/recharge";

        // 第三方平台支付相关
        if ("https://api.gamesdk.example/".equals(ApiEndpoints.baseUrl)) {
            // The live test is an exact, case-sensitive string comparison with the live API base,
            // including its trailing slash, so any other value, even that host without the slash,
            // takes the test branch. In this branch every payment address gets the fixed pay host,
            // replacing the baseUrl-derived oneStoreNotifyUrl and oauthBindApiUrl set above.
            paySubmitUrl = "https://pay.gamesdk.example/pay/submit";
            googleNotifyUrl = "https://pay.gamesdk.example/pay/google/notify";
            myCardReturnUrl = "https://pay.gamesdk.example/pay/myCardPay/return";
            myCardAuthCodeUrl = "https://pay.gamesdk.example/pay/myCardPay/authCode";
            molPurchaseUrl = "https://pay.gamesdk.example/pay/molPay/purchase";
            payQueryUrl = "https://pay.gamesdk.example/pay/query";
            productsUrl = "https://pay.gamesdk.example/pay/products";
            braintreeTokenUrl = "https://pay.gamesdk.example/pay/paypal/getBraintreeClientToken";
            orderCreateUrl = "https://pay.gamesdk.example/pay/paypal/orderCreate";
            appointmentSubmitUrl = "https://pay.gamesdk.example/pay/google/appointmentSubmit";
            appointmentNotifyUrl = "https://pay.gamesdk.example/pay/google/appointmentNotify";
            oneStoreNotifyUrl = "https://pay.gamesdk.example/pay/oneStore/notify";
            oauthBindApiUrl = "https://api.gamesdk.example/account/oauthBin";
        } else {
            // In the test branch each payment address is testPayHost plus the same path used in
            // the live branch, for example testPayHost followed by pay/submit.
            paySubmitUrl = testPayHost + "pay/submit";
            googleNotifyUrl = testPayHost + "pay/google/notify";
            myCardReturnUrl = testPayHost + "pay/myCardPay/return";
            myCardAuthCodeUrl = testPayHost + "pay/myCardPay/authCode";
            molPurchaseUrl = testPayHost + "pay/molPay/purchase";
            payQueryUrl = testPayHost + "pay/query";
            productsUrl = testPayHost + "pay/products";
            braintreeTokenUrl = testPayHost + "pay/paypal/getBraintreeClientToken";
            orderCreateUrl = testPayHost + "pay/paypal/orderCreate";
            appointmentSubmitUrl = testPayHost + "pay/google/appointmentSubmit";
            appointmentNotifyUrl = testPayHost + "pay/google/appointmentNotify";
            oneStoreNotifyUrl = testPayHost + "pay/oneStore/notify";
            // The only address built from testApiHost; all other test addresses use testPayHost.
            oauthBindApiUrl = testApiHost + "account/oauthBin";
        }
        // Set after the branch, these three always follow baseUrl, whatever host the payment
        // addresses received.
        oauthBinInfoUrl = ApiEndpoints.baseUrl + "account/oauthBinInfo";
        oauthBinUrl = ApiEndpoints.baseUrl + "account/oauthBin";
        deviceRegLoginUrl = ApiEndpoints.baseUrl + "device/regLogin";

        // 公告信息
        if ("https://api.gamesdk.example/".equals(ApiEndpoints.baseUrl)) {
            // The notice-visibility host is chosen by the same exact match on the live base, while
            // noticeGetUrl below always follows baseUrl.
            noticeIsShowUrl = "https://api-common.platform.example/notice/isShow";
        } else {
            noticeIsShowUrl = "https://test-common-api.platform.example/notice/isShow";
        }
        noticeGetUrl = ApiEndpoints.baseUrl + "notice/get";

        // 请求方式
        requestMethods.put(initUrl, "post");
        // These entries must come after every assignment above, because the map keys are the
        // strings computed there; noticeIsShowUrl, oneStoreNotifyUrl and oauthBindApiUrl therefore
        // get different keys in the live and test branches.
        requestMethods.put(createAccountUrl, "post");
        requestMethods.put(deviceActUrl, "post");
        // loginUrl is the only address registered as get; every other entry is post.
        requestMethods.put(loginUrl, "get");
        requestMethods.put(phoneRegUrl, "post");
        requestMethods.put(phoneRegLoginUrl, "post");
        requestMethods.put(bindPhoneUrl, "post");
        requestMethods.put(changeBindUrl, "post");
        requestMethods.put(loginByTokenUrl, "post");
        requestMethods.put(resetPwdUrl, "post");
        requestMethods.put(changePwdUrl, "post");
        requestMethods.put(realNameUrl, "post");
        requestMethods.put(cardInfoUrl, "post");
        requestMethods.put(refreshTokenUrl, "post");
        requestMethods.put(smsSendUrl, "post");
        requestMethods.put(smsSendBarUrl, "post");
        requestMethods.put(verifyTokenUrl, "post");
        requestMethods.put(cardAgeUrl, "post");
        requestMethods.put(noticeIsShowUrl, "post");
        requestMethods.put(noticeGetUrl, "post");
        requestMethods.put(mailBindUrl, "post");
        requestMethods.put(mailCheckUrl, "post");
        requestMethods.put(mailSendUrl, "post");
        requestMethods.put(captchaUrl, "post");
        requestMethods.put(oneStoreNotifyUrl, "post");
        // Keyed by the branch value of oauthBindApiUrl. With the live base that string equals
        // oauthBinUrl, so this post entry covers both; with other bases the two differ unless the
        // base equals testApiHost.
        requestMethods.put(oauthBindApiUrl, "post");
    }
}
