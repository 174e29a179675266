/*
 * Sends requests to the SDK server for initialisation, login and registration, account binding,
 * verification codes, passwords, payments, appointments, translation and log upload, and turns
 * each reply into a result bean. Each static method posts a parameter map through
 * HttpHelper.request to an ApiEndpoints URL and waits for the reply string. Most methods sign the
 * caller's map through ParamBuilder; createOrder and init add the common fields and compute the
 * sign themselves. A reply is read either by DeviceCompatUtils.parseApiResponse with a lookup key
 * plus a cast, or directly by Gson. Failures become a bean holding an error code and the localised
 * "syhw_server_exection_data_error" message.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.bean.MyCardAuthCodeBean;
import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NativeUtils;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.encryption.URLSortAndEncode;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;

import app.device.utils.DeviceCompatUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state and is used only through its static methods; the cached commonParameter is
 * the only field the methods share.
 */
public class WebServerApi2 {
    /**
     * A reference to the SDK's common parameters, taken once when this class is first initialised.
     * It supplies project_id, app_id, sdk_ver and, for init, app_secret. createOrder calls
     * getCommonParameter() again for channel_id and the signing secret instead of relying only on
     * this field.
     */
    public static CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
    /**
     * 生成订单
     */
    public static CreateOrderBean createOrder(Map<String, String> data, String p_type, String reduce) throws UnsupportedEncodingException {
        // Copies the caller's map before adding fields, so the caller's map is never written to.
        // Any caller key that shares a name with a common field below, such as "ts" or "ip", is
        // overwritten by the value set here.
        Map<String, String> mapData = new HashMap<>();
        mapData.putAll(data);
        // These first six fields (project, app, device string, SDK version, system language,
        // timestamp) are the same set that init signs.
        mapData.put("project_id", commonParameter.getProjectId());
        mapData.put("app_id", commonParameter.getAppId());
        mapData.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        mapData.put("sdk_ver", commonParameter.getSdkVer());
        mapData.put("language", SystemUtil.getSystemLanguage(LeLanSDK.getInstance().getContext()));
        // Unix time in whole seconds, as a string. Integer division drops the milliseconds, e.g.
        // 12345678 ms gives "12345".
        mapData.put("ts", System.currentTimeMillis() / 1000 + "");

        CommonParameter data1 = LeLanSDK.getInstance().getCommonParameter();
        // TextUtils.isEmpty treats both null and "" as empty. In either case the configured
        // LeLanConfig.channel_id is used, turned into a string by concatenation with "".
        mapData.put("channel_id", TextUtils.isEmpty(data1.getChannel_id()) ? LeLanConfig.channel_id + "" : data1.getChannel_id());
        mapData.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        mapData.put("app_type", "1");
        //采集参数
        mapData.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        mapData.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        // Reads the values stored under "google_gaid" and "google_referrer" with "" as the
        // default. String.valueOf turns whatever object is stored into its text form.
        mapData.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid","")));
        mapData.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer","")));
        mapData.put("user_agent", SystemUtil.getUserAgent());
        mapData.put("os_ver", SystemUtil.getSystemVersion());
        mapData.put("model", SystemUtil.getSystemModel());
        // getNetworkType's result is turned into a string by concatenation with "".
        mapData.put("network", NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()) + "");
        mapData.put("manufacturer", SystemUtil.getDeviceBrand());
        LeLanLog.d("LeLanProxy commonParmeter=" + data1.toString());
        LeLanLog.d("LeLanProxy URLSortAndEncode.encrypt " + URLSortAndEncode.encrypt(mapData));
        // The string to sign is built from the map as it stands now, with every common and device
        // field but without sign, p_type or reduce. The same encoding is also run once more for
        // the debug log line above.
        String encrypt1 = URLSortAndEncode.encrypt(mapData);
        String encrypt3 = "";
        // String.replace turns every "%2A" (the percent-encoded asterisk) back into a literal '*',
        // e.g. "a=1&b=x%2Ay" is signed as "a=1&b=x*y". When "%2A" is absent both branches leave
        // the string unchanged.
        if (encrypt1.contains("%2A")) {
            encrypt3 = encrypt1.replace("%2A", "*");
        } else {
            encrypt3 = encrypt1;
        }
        // Signs with the app secret of the freshly fetched common parameter, not the cached field
        // used by init.
        String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), encrypt3, data1.getApp_secret());
        mapData.put("sign", sign);
        LeLanLog.d("LeLanProxy sign " + sign);
        // p_type and reduce are added after the sign, so they are sent with the request but are
        // not in the signed string. Putting them earlier would change what gets signed.
        mapData.put("p_type", p_type);
        mapData.put("reduce", reduce);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_CREATE_ORDER" + ApiEndpoints.paySubmitUrl);
        // Posts the complete map, sign included, to the order submit URL. The log lines that
        // follow print the URL, every parameter and the raw reply.
        String result = HttpHelper.request(ApiEndpoints.paySubmitUrl, mapData);
        Log.e("creadOrder","WebServerApi.ACTION_CREATE_ORDER"+ApiEndpoints.paySubmitUrl);
        Log.e("creadOrder","params"+mapData.toString());


        Log.e("creadOrder","LeLanProxy WebServerApi.ACTION_CREATE_ORDER result" + result);

        // A null or empty reply becomes a CreateOrderBean with SERVER_EXCEPTION and the localised
        // error message. Otherwise the reply, with the submit URL as lookup key, goes to
        // DeviceCompatUtils.parseApiResponse and the result is cast to CreateOrderBean.
        CreateOrderBean createOrderBean = null;
        if (TextUtils.isEmpty(result)) {
            createOrderBean = new CreateOrderBean();
            createOrderBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            createOrderBean.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            createOrderBean = (CreateOrderBean) DeviceCompatUtils.parseApiResponse(ApiEndpoints.paySubmitUrl, result);
        }
        return createOrderBean;
    }


    /**
     * Chooses the endpoint by logintype: 0 goes to loginUrl, 1 to phoneRegLoginUrl, 2 to
     * phoneRegUrl and 3 to loginByTokenUrl, each with the map signed by ParamBuilder. Any other
     * value sends nothing and returns null, so callers must pass 0 to 3.
     */
    public static LoginData login(Map<String, String> data, int logintype) throws UnsupportedEncodingException {

        LoginData loginData = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_ACCOUNT_LOGOUT" + ApiEndpoints.loginUrl);

        // Every branch follows the same pattern. A null or empty reply gives a LoginData with
        // SERVER_EXCEPTION and the localised message; otherwise the reply is parsed with that
        // branch's URL as key and cast to LoginData.
        if (logintype==0){

            String result = HttpHelper.request(ApiEndpoints.loginUrl, ParamBuilder.getInstance().buildSignedParams(data));

            Log.e("LeLanProxy", "alllogin: result  >>>  " + result);

            if (TextUtils.isEmpty(result) || result.equals("")) {
                loginData = new LoginData();
                loginData.setCode(LeLanCode.SERVER_EXCEPTION);
                loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            } else {
                loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.loginUrl, result);
            }
        }else if (logintype==1){
            String result = HttpHelper.request(ApiEndpoints.phoneRegLoginUrl, ParamBuilder.getInstance().buildSignedParams(data));
            if (TextUtils.isEmpty(result) || result.equals("")) {
                loginData = new LoginData();
                loginData.setCode(LeLanCode.SERVER_EXCEPTION);
                loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            } else {
                loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.phoneRegLoginUrl, result);
            }

        }else if (logintype==2){
            String result = HttpHelper.request(ApiEndpoints.phoneRegUrl, ParamBuilder.getInstance().buildSignedParams(data));
            if (TextUtils.isEmpty(result) || result.equals("")) {
                loginData = new LoginData();
                loginData.setCode(LeLanCode.SERVER_EXCEPTION);
                loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            } else {
                loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.phoneRegUrl, result);
            }
        }else if (logintype==3){
            String result = HttpHelper.request(ApiEndpoints.loginByTokenUrl, ParamBuilder.getInstance().buildSignedParams(data));
            if (TextUtils.isEmpty(result) || result.equals("")) {
                loginData = new LoginData();
                loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                loginData.setCode(LeLanCode.SERVER_EXCEPTION);
            } else {
                loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.loginByTokenUrl, result);
            }
        }
        return loginData;
    }

    //SDK初始化
    public static LeLanInitInfo init() throws UnsupportedEncodingException {
        // Builds the init request by hand instead of through ParamBuilder, using the same steps as
        // the first part of createOrder: six common fields, an encoded string with "%2A" restored
        // to '*', then a native sign. The object returned always comes from one of the two
        // branches at the end.
        LeLanInitInfoBuilder leLanInitInfoBuilder = new LeLanInitInfoBuilder();
        LeLanInitInfo leLanInitInfo = leLanInitInfoBuilder.createLeLanInitInfo();
        Map<String, String> map = new HashMap<>();
        map.put("project_id", commonParameter.getProjectId());
        map.put("app_id", commonParameter.getAppId());
        map.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        map.put("sdk_ver", commonParameter.getSdkVer());
        map.put("language", SystemUtil.getSystemLanguage(LeLanSDK.getInstance().getContext()));
        map.put("ts", System.currentTimeMillis() / 1000+"");
        String encrypt1 = URLSortAndEncode.encrypt(map);
        String encrypt="";
        if (encrypt1.contains("%2A")){
            encrypt=encrypt1.replace("%2A","*");
        }else {
            encrypt=encrypt1;
        }
        // Uses the cached commonParameter reference for the secret, whereas createOrder fetches
        // the common parameter again.
        String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), encrypt, commonParameter.getApp_secret());
        // The sign is added only after it is computed, so it is never part of the string it signs.
        map.put("sign", sign);
        LeLanLog.d("LeLanProxy URLSortAndEncode.encrypt " + URLSortAndEncode.encrypt(map));
        // Posts the six fields plus sign to initUrl and logs the raw reply.
        String result = HttpHelper.request(ApiEndpoints.initUrl, map);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_INIT result =" + result);
        // The fallback is built through LeLanInitInfoBuilder. Besides the code and the localised
        // message, it sets result to false.
        if (TextUtils.isEmpty(result) || result.equals("")) {
            leLanInitInfoBuilder = new LeLanInitInfoBuilder();
            leLanInitInfo = leLanInitInfoBuilder.setCode(LeLanCode.SERVER_EXCEPTION).setResult(false)
                    .setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"))
                    .createLeLanInitInfo();
        } else {
            leLanInitInfo = (LeLanInitInfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.initUrl, result);
        }
        return leLanInitInfo;
    }

    //获取谷歌支付成功返回们通知SDK的结果
    public static Allbackinfo verifyOrder(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts the ParamBuilder-signed map to googleNotifyUrl and logs the reply twice. Its
        // empty-reply fallback uses the literal code 10001 instead of LeLanCode.SERVER_EXCEPTION;
        // checkOrder and mycardPayResult do the same.
        Allbackinfo allbackinfo2 = null;
        String result = HttpHelper.request(ApiEndpoints.googleNotifyUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_VERIFY_ORDER" + result);
        LeLanLog.e("LeLanProxy", "校验结果" + result);

        if (TextUtils.isEmpty(result)) {
            allbackinfo2 = new Allbackinfo();
            allbackinfo2.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            allbackinfo2.setCode(10001);
        } else {
            allbackinfo2 = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.googleNotifyUrl, result);
        }

        return allbackinfo2;
    }

    //判断是否绑定邮箱接口
    public static BindingAccount judgeBindingEmail(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to mailCheckUrl and returns a BindingAccount. A null or empty reply gives the
        // SERVER_EXCEPTION fallback; otherwise the reply is parsed with mailCheckUrl as key.
        BindingAccount bindingAccount = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_JUDGE_BINDING_EMAIL" + ApiEndpoints.mailCheckUrl);
        String result = HttpHelper.request(ApiEndpoints.mailCheckUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            bindingAccount = new BindingAccount();
            bindingAccount.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            bindingAccount.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            bindingAccount = (BindingAccount) DeviceCompatUtils.parseApiResponse(ApiEndpoints.mailCheckUrl, result);
        }
        return bindingAccount;
    }

    //账户注册
    public static AccountRegisterData accountRegister(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to createAccountUrl. The reply is parsed with the same URL as key and cast to
        // AccountRegisterData.
        AccountRegisterData accountRegisterData = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_ACCOUNT_REGISTER" + ApiEndpoints.createAccountUrl);
        String result = HttpHelper.request(ApiEndpoints.createAccountUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result) || result.equals("")) {
            accountRegisterData = new AccountRegisterData();
            accountRegisterData.setCode(LeLanCode.SERVER_EXCEPTION);
            accountRegisterData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            accountRegisterData = (AccountRegisterData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.createAccountUrl, result);
        }
        return accountRegisterData;
    }

    //检查订单接口
    public static Allbackinfo checkOrder(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts the signed map to payQueryUrl. An empty reply yields an Allbackinfo with code
        // 10001 and the localised message.
        Allbackinfo allbackinfo6 = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_CHECK_ORDER" + ApiEndpoints.payQueryUrl);
        String result = HttpHelper.request(ApiEndpoints.payQueryUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            allbackinfo6 = new Allbackinfo();
            allbackinfo6.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            allbackinfo6.setCode(10001);
        } else {
            allbackinfo6 = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.myCardReturnUrl, result);
        }
        return allbackinfo6;
    }

    //获取商品Id列表
    public static GoodIdsInfo getGoodIds(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to productsUrl. A non-empty reply is parsed with productsUrl as key and cast to
        // GoodIdsInfo.
        GoodIdsInfo goodIdsInfo = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_GOOD_IDS" + ApiEndpoints.productsUrl);
        String result = HttpHelper.request(ApiEndpoints.productsUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            goodIdsInfo = new GoodIdsInfo();
            goodIdsInfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            goodIdsInfo.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            goodIdsInfo = (GoodIdsInfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.productsUrl, result);
        }
        return goodIdsInfo;
    }

    //预约通知接口
    public static Allbackinfo notifyAppointment(Map<String, String> data) throws UnsupportedEncodingException {
        // Reads the reply with Gson instead of DeviceCompatUtils. Only an exception from Gson,
        // such as malformed JSON or a field of the wrong type, selects the SERVER_EXCEPTION
        // fallback. Gson returns null for a null or empty string, so this method can return null
        // and callers must allow for it.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_APPOINTMENT_NOTIFY" + ApiEndpoints.appointmentNotifyUrl);
        String result = HttpHelper.request(ApiEndpoints.appointmentNotifyUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_APPOINTMENT_NOTIFY result" + result);
        Allbackinfo baseBean = null;
        try {
            Gson gson = new Gson();
            baseBean = gson.fromJson(result, Allbackinfo.class);
        } catch (Exception e) {
            baseBean = new Allbackinfo();
            baseBean.setCode(LeLanCode.SERVER_EXCEPTION);
            baseBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return baseBean;
    }

    //预约提交接口
    public static Allbackinfo submitAppointment(Map<String, String> data) throws UnsupportedEncodingException {
        // Same Gson pattern as notifyAppointment, but posts to appointmentSubmitUrl. A null or
        // empty reply likewise returns null, not the fallback.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_APPOINTMENT_SUBMIT" + ApiEndpoints.appointmentSubmitUrl);
        String result = HttpHelper.request(ApiEndpoints.appointmentSubmitUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_APPOINTMENT_SUBMIT result" + result);
        Allbackinfo baseBean;
        try {
            Gson gson = new Gson();
            baseBean = gson.fromJson(result, Allbackinfo.class);
        } catch (Exception e) {
            baseBean = new Allbackinfo();
            baseBean.setCode(LeLanCode.SERVER_EXCEPTION);
            baseBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return baseBean;
    }


    //设备注册登录
    public static LoginData deviceLogin(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts the signed map to deviceRegLoginUrl after logging the cached common parameters.
        // The reply is handled like the login branches: SERVER_EXCEPTION fallback on empty,
        // otherwise parsed and cast to LoginData.
        LoginData loginData = null;
        LeLanLog.d("LeLanProxy commonParmeter=" + commonParameter.toString());
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_DEVICE_LOGIN" + ApiEndpoints.deviceRegLoginUrl);
        String result = HttpHelper.request(ApiEndpoints.deviceRegLoginUrl, ParamBuilder.getInstance().buildSignedParams(data));
        Log.e("LeLanProxy", "alllogin: result  >>>  " + result);
        if (TextUtils.isEmpty(result) || result.equals("")) {
            loginData = new LoginData();
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.loginByTokenUrl, result);
        }
        return loginData;
    }

    //facebook登录
    public static LoginData facebookLogin(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to facebookRegLoginUrl. A non-empty reply is parsed with that URL as key and cast
        // to LoginData.
        LoginData loginData = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_FACEBOOK_LOGIN" + ApiEndpoints.facebookRegLoginUrl);
        String result = HttpHelper.request(ApiEndpoints.facebookRegLoginUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.facebookRegLoginUrl, result);
        }
        return loginData;
    }

    //刷新token
    public static RefreshToken refreshToken(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to refreshTokenUrl and returns a RefreshToken. Both null and "" select the
        // SERVER_EXCEPTION fallback.
        RefreshToken refreshToken = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_REFRESH_TOKEN" + ApiEndpoints.refreshTokenUrl);
        String result = HttpHelper.request(ApiEndpoints.refreshTokenUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result) || result.equals("")) {
            refreshToken = new RefreshToken();
            refreshToken.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            refreshToken.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            refreshToken = (RefreshToken) DeviceCompatUtils.parseApiResponse(ApiEndpoints.refreshTokenUrl, result);
        }
        return refreshToken;
    }

    //实时翻译
    public static TranslationInfo realTimeTranslation(Map<String, String> data) throws UnsupportedEncodingException {
        // Gson-parsed like the appointment methods. A malformed reply gives the SERVER_EXCEPTION
        // TranslationInfo, while an empty reply gives null.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_REAL_TIME_TRANSLATION" + ApiEndpoints.translateUrl);
        String result = HttpHelper.request(ApiEndpoints.translateUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_REAL_TIME_TRANSLATION result" + result);
        TranslationInfo translationInfo = null;
        try {
            Gson gson = new Gson();
            translationInfo = gson.fromJson(result, TranslationInfo.class);
        } catch (Exception e) {
            translationInfo = new TranslationInfo();
            translationInfo.setCode(LeLanCode.SERVER_EXCEPTION);
            translationInfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return translationInfo;
    }

    //图形验证码
    public static NumberVerifyInfo getNumberVerifyCode(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to captchaUrl with no logging and parses the reply with Gson into
        // NumberVerifyInfo. Only a Gson exception selects the fallback.
        String result = HttpHelper.request(ApiEndpoints.captchaUrl, ParamBuilder.getInstance().buildSignedParams(data));
        NumberVerifyInfo numberVerifyInfo = null;
        try {
            Gson gson = new Gson();
            numberVerifyInfo = gson.fromJson(result, NumberVerifyInfo.class);
        } catch (Exception e) {
            numberVerifyInfo = new NumberVerifyInfo();
            numberVerifyInfo.setCode(LeLanCode.SERVER_EXCEPTION);
            numberVerifyInfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return numberVerifyInfo;
    }

    //手机短信验证码
    public static Allbackinfo getVerifyCode(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to smsSendUrl. A non-empty reply is parsed with ApiEndpoints.allbackInfoKey as
        // key, the same key used by deviceActivate and getSpecialVerifyCode, instead of the
        // request URL.
        Allbackinfo allbackinfo2 = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_VERIFY_CODE" + ApiEndpoints.smsSendBarUrl);
        String result = HttpHelper.request(ApiEndpoints.smsSendUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result) || result.equals("")) {
            allbackinfo2 = new Allbackinfo();
            allbackinfo2.setCode(LeLanCode.SERVER_EXCEPTION);
            allbackinfo2.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            allbackinfo2 = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.allbackInfoKey, result);
        }
        return allbackinfo2;
    }

    /**
     * Posts the signed map to logCollectionUrl. The reply is parsed with that URL as key and cast
     * to Allbackinfo, or replaced by the SERVER_EXCEPTION fallback when empty.
     */
    public static Allbackinfo uploadLogCollection(Map<String, String> data) throws UnsupportedEncodingException {
        Allbackinfo allbackinfo = null;
        String result = HttpHelper.request(ApiEndpoints.logCollectionUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            allbackinfo.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            allbackinfo = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.logCollectionUrl, result);
        }
        return allbackinfo;
    }

    //设备激活
    public static Allbackinfo deviceActivate(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to deviceActUrl after logging the cached common parameters. A non-empty reply is
        // parsed with allbackInfoKey and cast to Allbackinfo.
        LeLanLog.d("LeLanProxy commonParmeter=" + commonParameter.toString());
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_VERIFY_TOKEN  " + ApiEndpoints.verifyTokenUrl);
        String result = HttpHelper.request(ApiEndpoints.deviceActUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("getfacilityinfo  result   >>>>>  " + result);
        Allbackinfo allbackinfo = null;
        if (TextUtils.isEmpty(result)) {
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            allbackinfo.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            allbackinfo = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.allbackInfoKey, result);
        }
        return allbackinfo;
    }

    /**
     * Posts to mailSendUrl. The reply is parsed with that URL as key; a null or empty reply gives
     * the SERVER_EXCEPTION fallback.
     */
    public static Allbackinfo getVerifyCodeWithEmail(Map<String, String> data) throws UnsupportedEncodingException {
        Allbackinfo allbackinfo2 = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_VERIFY_CODE_WITH_EMAIL" + ApiEndpoints.mailSendUrl);
        String result = HttpHelper.request(ApiEndpoints.mailSendUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            allbackinfo2 = new Allbackinfo();
            allbackinfo2.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            allbackinfo2.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            allbackinfo2 = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.mailSendUrl, result);
        }
        return allbackinfo2;
    }

    //绑定手机
    public static Bindphone bindPhone(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to bindPhoneUrl. A non-empty reply is parsed with that URL as key and cast to
        // Bindphone.
        Bindphone bindphone = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_PHONE_BINDING" + ApiEndpoints.bindPhoneUrl);
        String result = HttpHelper.request(ApiEndpoints.bindPhoneUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result) || result.equals("")) {
            bindphone = new Bindphone();
            bindphone.setCode(LeLanCode.SERVER_EXCEPTION);
            bindphone.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            bindphone = (Bindphone) DeviceCompatUtils.parseApiResponse(ApiEndpoints.bindPhoneUrl, result);
        }

        return bindphone;
    }

    //获取MOL支付地址
    public static MolPayBean getMolUrl(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to molPurchaseUrl and reads the reply with Gson into MolPayBean. A parse exception
        // gives the SERVER_EXCEPTION fallback; an empty reply gives null.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_MOL_URL" + ApiEndpoints.molPurchaseUrl);
        String result = HttpHelper.request(ApiEndpoints.molPurchaseUrl, ParamBuilder.getInstance().buildSignedParams(data));
        MolPayBean molPayBean;
        try {
            Gson gson = new Gson();
            molPayBean = gson.fromJson(result, MolPayBean.class);
        } catch (Exception e) {
            molPayBean = new MolPayBean();
            molPayBean.setCode(LeLanCode.SERVER_EXCEPTION);
            molPayBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return molPayBean;
    }

    //获取MyCard授权码
    public static MyCardAuthCodeBean getMyCardAuthCode(Map<String, String> data) throws UnsupportedEncodingException {
        // Same Gson pattern for myCardAuthCodeUrl, with a MyCardAuthCodeBean as the result type.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_MYCARD_AUTH_CODE" + ApiEndpoints.myCardAuthCodeUrl);
        String result = HttpHelper.request(ApiEndpoints.myCardAuthCodeUrl, ParamBuilder.getInstance().buildSignedParams(data));
        MyCardAuthCodeBean authCodeBean;
        try {
            authCodeBean = new Gson().fromJson(result, MyCardAuthCodeBean.class);
        } catch (Exception e) {
            authCodeBean = new MyCardAuthCodeBean();
            authCodeBean.setCode(LeLanCode.SERVER_EXCEPTION);
            authCodeBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return authCodeBean;
    }

    //获取PayPal支付地址
    public static MolPayBean getPaypalUrl(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to orderCreateUrl and reuses MolPayBean as the result type. The reply is logged,
        // then read with Gson; only a parse exception gives the fallback.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_PAYPAL_URL" + ApiEndpoints.orderCreateUrl);
        String result = HttpHelper.request(ApiEndpoints.orderCreateUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_PAYPAL_URL result" + result);
        MolPayBean paypalBean;
        try {
            Gson gson = new Gson();
            paypalBean = gson.fromJson(result, MolPayBean.class);
        } catch (Exception e) {
            paypalBean = new MolPayBean();
            paypalBean.setCode(LeLanCode.SERVER_EXCEPTION);
            paypalBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return paypalBean;
    }

    //特殊短信验证码发送
    public static Allbackinfo getSpecialVerifyCode(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to smsSendBarUrl. Like getVerifyCode, a non-empty reply is parsed with
        // allbackInfoKey and cast to Allbackinfo.
        Allbackinfo allbackinfo = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE" + ApiEndpoints.smsSendBarUrl);
        String result = HttpHelper.request(ApiEndpoints.smsSendBarUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result) || result.equals("")) {
            allbackinfo = new Allbackinfo();
            allbackinfo.setCode(LeLanCode.SERVER_EXCEPTION);
            allbackinfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            allbackinfo = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.allbackInfoKey, result);
        }

        return allbackinfo;
    }

    //绑定SY账户
    public static LoginData bindSyAccount(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to changeAccountUrl and returns a LoginData, parsed with that URL as key. A null
        // or empty reply gives the SERVER_EXCEPTION fallback.
        LoginData loginData = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_BINDING_SY_ACCOUNT" + ApiEndpoints.changeAccountUrl);
        String result = HttpHelper.request(ApiEndpoints.changeAccountUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.changeAccountUrl, result);
        }
        return loginData;
    }

    //绑定第三方账号
    public static BindingAccount bindThirdAccount(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to oauthBindApiUrl and logs the raw reply. A non-empty reply is parsed with that
        // URL as key and cast to BindingAccount.
        BindingAccount bindingAccount = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_BIND_THIRD_ACCOUNT " + ApiEndpoints.oauthBindApiUrl);
        String result = HttpHelper.request(ApiEndpoints.oauthBindApiUrl, ParamBuilder.getInstance().buildSignedParams(data));
        LeLanLog.d("LeLanProxy bindingWithEmail result " + result);
        if (TextUtils.isEmpty(result)) {
            bindingAccount = new BindingAccount();
            bindingAccount.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            bindingAccount.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            bindingAccount = (BindingAccount) DeviceCompatUtils.parseApiResponse(ApiEndpoints.oauthBindApiUrl, result);
        }
        return bindingAccount;
    }

    //获取账号绑定信息，解析失败时返回空对象
    public static BindingAccountListBean judgeBinding(Map<String, String> data) throws UnsupportedEncodingException {
        // Unlike the other Gson methods, the exception fallback sets no code or message and leaves
        // the bean at its defaults. A null or empty reply still makes Gson return null.
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_JUDGE_BINDING" + ApiEndpoints.oauthBinInfoUrl);
        String result = HttpHelper.request(ApiEndpoints.oauthBinInfoUrl, ParamBuilder.getInstance().buildSignedParams(data));
        BindingAccountListBean bindingAccount = null;
        try {
            Gson gson = new Gson();
            bindingAccount = gson.fromJson(result, BindingAccountListBean.class);
        } catch (Exception e) {
            bindingAccount = new BindingAccountListBean();
        }
        return bindingAccount;
    }

    //修改密码接口
    public static ResetPwdInfo modifyPassword(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to changePwdV2Url. A non-empty reply is parsed with that URL as key and cast to
        // ResetPwdInfo.
        ResetPwdInfo resetPwdInfo = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_MODIFY_PASSWORD" + ApiEndpoints.changePwdV2Url);
        String result = HttpHelper.request(ApiEndpoints.changePwdV2Url, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            resetPwdInfo = new ResetPwdInfo();
            resetPwdInfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            resetPwdInfo.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            resetPwdInfo = (ResetPwdInfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.changePwdV2Url, result);
        }
        return resetPwdInfo;
    }

    //通过邮箱找回密码
    public static ResetPwdInfo modifyPasswordWithEmail(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to resetPwdByMailUrl and returns a ResetPwdInfo, built by the same empty-check and
        // parse pattern.
        ResetPwdInfo resetPwdInfo = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL" + ApiEndpoints.resetPwdByMailUrl);
        String result = HttpHelper.request(ApiEndpoints.resetPwdByMailUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            resetPwdInfo = new ResetPwdInfo();
            resetPwdInfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            resetPwdInfo.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            resetPwdInfo = (ResetPwdInfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.resetPwdByMailUrl, result);
        }
        return resetPwdInfo;
    }

    //第三方账号注册登录
    public static LoginData otherAccountRegister(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to oauthRegLoginUrl. A non-empty reply is parsed with that URL as key and cast to
        // LoginData.
        LoginData loginData = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_OTHER_ACCOUNT_REGISTER" + ApiEndpoints.oauthRegLoginUrl);
        String result = HttpHelper.request(ApiEndpoints.oauthRegLoginUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.oauthRegLoginUrl, result);
        }
        return loginData;
    }

    //谷歌登录
    public static LoginData googleLogin(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to googleRegLoginUrl. The reply is handled like the other login methods:
        // SERVER_EXCEPTION on empty, otherwise parsed and cast to LoginData.
        LoginData loginData = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GOOGLE_LOGIN" + ApiEndpoints.googleRegLoginUrl);
        String result = HttpHelper.request(ApiEndpoints.googleRegLoginUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            loginData = (LoginData) DeviceCompatUtils.parseApiResponse(ApiEndpoints.googleRegLoginUrl, result);
        }
        return loginData;
    }

    //实名认证接口
    public static AuthenticationInfo realNameAuth(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to realNameUrl. A non-empty reply is parsed with that URL as key and cast to
        // AuthenticationInfo.
        AuthenticationInfo authenticationInfo;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_REAL_NAME" + ApiEndpoints.realNameUrl);
        String result = HttpHelper.request(ApiEndpoints.realNameUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            authenticationInfo = new AuthenticationInfo();
            authenticationInfo.setCode(LeLanCode.SERVER_EXCEPTION);
            authenticationInfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            authenticationInfo = (AuthenticationInfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.realNameUrl, result);
        }
        return authenticationInfo;
    }

    //MYCARD支付结果
    public static Allbackinfo mycardPayResult(Map<String, String> data) throws UnsupportedEncodingException {
        // Posts to myCardReturnUrl. An empty reply gives code 10001, as in verifyOrder and
        // checkOrder; otherwise the reply is parsed with the same URL as key.
        Allbackinfo allbackinfo5 = null;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE" + ApiEndpoints.myCardReturnUrl);
        String result = HttpHelper.request(ApiEndpoints.myCardReturnUrl, ParamBuilder.getInstance().buildSignedParams(data));
        if (TextUtils.isEmpty(result)) {
            allbackinfo5 = new Allbackinfo();
            allbackinfo5.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            allbackinfo5.setCode(10001);
        } else {
            allbackinfo5 = (Allbackinfo) DeviceCompatUtils.parseApiResponse(ApiEndpoints.myCardReturnUrl, result);
        }
        return allbackinfo5;
    }

}
