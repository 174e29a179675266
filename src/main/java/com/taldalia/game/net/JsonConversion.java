/*
 * Turns the raw JSON text of server responses into typed result beans. Each static method reads
 * the top-level "code" and "message" (parseUploadEx reads "success" instead), and for code 0
 * copies fields of the nested "data" object into the bean's DataBean, otherwise keeping only code
 * and message. The methods are independent and need no call order, but they all overwrite the same
 * two static fields, so those hold whatever the latest call read. Every method returns Object:
 * normally a bean, null for empty input in all but parseBindphone, and, in all but parseInitInfo,
 * a JSONObject when parsing throws. parseAnnouncement also copies its results into LeLanConfig
 * fields.
 */
package com.taldalia.game.net;

import android.text.TextUtils;

import com.taldalia.game.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanInitInfoBuilder;
import com.taldalia.game.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.UploadExBean;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;

import org.json.JSONObject;

/**
 * 描述 json解析
 */
public final class JsonConversion {

    /**
     * Last "code" read by a parse method; each call that reads a code overwrites it, so 1000 is
     * only seen before the first such call. It is private and read only inside these methods,
     * right after being set.
     */
    private static int responseCode = 1000;
    /**
     * Last "message" read by a parse method, overwritten by every call that gets past the JSON
     * constructor; "fail" is only the value before the first parse.
     */
    private static String responseMessage = "fail";


    /**
     * Parses the init response into a LeLanInitInfo built through LeLanInitInfoBuilder. Returns
     * null for empty input or when any exception is thrown; otherwise a success info or a failure
     * info carrying the server's code and message.
     */
    public static Object parseInitInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            LeLanInitInfo leLanInitInfo = null;
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt returns 0 when "code" is missing or not a number, so such a response
                // takes the success branch below.
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                // optJSONObject yields null when "data" is absent or is not an object, replacing
                // the empty object created above.
                dataObject = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + dataObject);
                // Only code 0 leads to the full info, and it passes code 1 and message "success"
                // to the builder rather than the server's 0. Each setting is read with optString,
                // giving "" for a missing key, except nonage_duration, read with optInt and
                // defaulting to 0.
                if (responseCode == 0 && !dataObject.equals("")){
                    // 初始化时使用这个返回
                    leLanInitInfo = new LeLanInitInfoBuilder().setCode(1).setMessage("success").
                            setResult(true).
                            setLelanLogo(dataObject.optString("logo")).
                            setLelanSuspension(dataObject.optString("suspension")).
                            setLeLanUserProtocol(dataObject.optString("user_protocol")).
                            setLeLanAuthName(dataObject.optString("auth_name")).
                            setLeLanAuthPay(dataObject.optString("auth_pay")).
                            setLeLanBindPhone(dataObject.optString("bind_phone")).
                            setLeLanAccountReg(dataObject.optString("account_reg")).
                            setLeLanPayWarning(dataObject.optString("pay_warning")).
                            setLeLanFirstPage(dataObject.optString("first_page")).
                            setLeLanMainTain(dataObject.optString("maintain")).
                            setLeLanNotice(dataObject.optString("notice")).
                            setLeLanMainTainBrief(dataObject.optString("maintain_brief")).
                            setLeLanNoticeBrief(dataObject.optString("notice_brief")).
                            setLeLanKfQQNumber(dataObject.optString("kf_qq_number")).
                            setLeLanNoCodeBrief(dataObject.optString("no_code_brief")).
                            setLeLanCardauthname(dataObject.optString("card_auth_name")).
                            setLelanHelp(dataObject.optString("help")).
                            setLeLanOneKeyLogin(dataObject.optString("one_key_login")).
                            setLelanIsForceUp(dataObject.optString("is_force_up")).
                            setLelanDownLoadUrl(dataObject.optString("download_url")).
                            setLelanUpMemo(dataObject.optString("up_memo")).
                            setLelanVisitor(dataObject.optString("visitor")).
                            setLelanVisitorPay(dataObject.optString("visitor_pay")).
                            setLelanVisitorDuration(dataObject.optString("visitor_duration")).
                            setLelanNonageDuration(dataObject.optInt("nonage_duration")).
                            setLelanNonage_time_st(dataObject.optString("nonage_time_st")).
                            setLelanNonage_time_end(dataObject.optString("nonage_time_end")).
                            setLelanAdult(dataObject.optString("adult")).
                            setLelanCaptcha(dataObject.optString("captcha")).
                            createLeLanInitInfo();
                    return leLanInitInfo;
                } else {
                    // Any non-zero code gives a failure info that keeps the server's code and
                    // message and sets no other fields; for example {"code":5,"message":"busy"}
                    // gives code 5, message "busy" and result false.
                    leLanInitInfo = new LeLanInitInfoBuilder().setCode(responseCode).setMessage(responseMessage).
                            setResult(false).createLeLanInitInfo();
                    return leLanInitInfo;
                }
            } catch (Exception e) {
                // Unlike the other parse methods, the catch here falls through to the null return,
                // so a malformed body and an empty body look the same to the caller.
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
        }
        return null;
    }

    /**
     * 登录json解析
     */
    public static Object parseLoginData(String json) {
        // Empty or null input returns null without touching the shared code and message.
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            LoginData loginData = new LoginData();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                // Only code 0 reads the data object; any other code returns LoginData with just
                // code and message, for example {"code":5,"message":"bad password"} gives code 5
                // and no DataBean.
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    // The null check comes first, so a success response without an object "data"
                    // returns code and message with no DataBean instead of throwing.
                    if (dataObject != null && !dataObject.equals("")) {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        LoginData.DataBean dataBean = new LoginData.DataBean();
                        // Strings use optString (missing key gives ""), is_real and is_reg_login
                        // use optBoolean (missing gives false), and is_card and age use optInt
                        // (missing gives 0), so an absent field never throws. For example data
                        // {"age":17} alone gives account_id "", is_real false and age 17.
                        dataBean.setAccount_id(dataObject.optString("account_id"));
                        dataBean.setIs_real(dataObject.optBoolean("is_real"));
                        dataBean.setName(dataObject.optString("name"));
                        dataBean.setPhone_number(dataObject.optString("phone_number"));
                        dataBean.setTick(dataObject.optString("tick"));
                        dataBean.setTs(dataObject.optString("ts"));
                        dataBean.setToken(dataObject.optString("token"));
                        dataBean.setUser_type(dataObject.optString("user_type"));
                        dataBean.setIs_reg_login(dataObject.optBoolean("is_reg_login"));
                        dataBean.setIs_card(dataObject.optInt("is_card"));
                        dataBean.setPassword_rsa(dataObject.optString("password_rsa"));
                        dataBean.setAge(dataObject.optInt("age"));
                        dataBean.setBind_phone(dataObject.optString("bind_phone"));
                        loginData.setData(dataBean);
                        return loginData;
                    } else {
                        loginData.setCode(responseCode);
                        loginData.setMessage(responseMessage);
                        return loginData;
                    }
                } else {
                    loginData.setMessage(responseMessage);
                    loginData.setCode(responseCode);
                    return loginData;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only when the try throws, such as for text that is not JSON; it returns a
            // JSONObject, not a LoginData: the empty object from above, or the data object if it
            // had already been read.
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses a registration response into RegisterInfo, keeping the data object's captcha field as
     * a string when code is 0.
     */
    public static Object parseRegisterInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                // Code 0 with a data object copies captcha; code 0 without one, or any other code,
                // gives a RegisterInfo with just code and message.
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToRegister code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToRegister message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToRegister data=" + dataObject);
                    RegisterInfo registerInfo = new RegisterInfo();
                    if (null != dataObject) {
                        registerInfo.setCode(responseCode);
                        registerInfo.setMessage(responseMessage);
                        RegisterInfo.DataBean dataBean = new RegisterInfo.DataBean();
                        dataBean.setCaptcha(dataObject.optString("captcha"));
                        registerInfo.setData(dataBean);
                    } else {
                        registerInfo.setCode(responseCode);
                        registerInfo.setMessage(responseMessage);
                    }
                    return registerInfo;
                } else {
                    RegisterInfo registerInfo = new RegisterInfo();
                    registerInfo.setCode(responseCode);
                    registerInfo.setMessage(responseMessage);
                    return registerInfo;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // As in the other parse methods, a thrown exception falls through here and returns a
            // JSONObject instead of a RegisterInfo.
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses a real-name response into RealName; on code 0 with a data object it copies age as an
     * int, card_id and card_name as strings and is_real as a boolean.
     */
    public static Object parseRealName(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                // For example {"code":0,"message":"ok","data":{"age":20,"is_real":true}} gives
                // code 0, age 20, is_real true, and card_id and card_name as "" since optString
                // fills missing keys with an empty string.
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + dataObject);
                    RealName realName = new RealName();
                    if (null != dataObject) {
                        realName.setCode(responseCode);
                        realName.setMessage(responseMessage);
                        RealName.DataBean dataBean = new RealName.DataBean();
                        dataBean.setAge(dataObject.optInt("age"));
                        dataBean.setCard_id(dataObject.optString("card_id"));
                        dataBean.setCard_name(dataObject.optString("card_name"));
                        dataBean.setIs_real(dataObject.optBoolean("is_real"));
                        realName.setData(dataBean);
                    } else {
                        realName.setCode(responseCode);
                        realName.setMessage(responseMessage);
                    }
                    return realName;
                } else {
                    // Non-zero codes skip the data object entirely, even when the body carries
                    // one.
                    RealName realName = new RealName();
                    realName.setCode(responseCode);
                    realName.setMessage(responseMessage);
                    return realName;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses an anti-addiction response into Antiaddiction, whose DataBean holds only the age from
     * the data object.
     */
    public static Object parseAntiaddiction(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + dataObject);
                    // Logs the age only when data exists, because calling optInt on a null data
                    // object would throw before the bean is built.
                    if (dataObject != null) {
                        LeLanLog.d("JSONConversion jsonConverToLeLanInfo data.optInt(\"age\")=" + dataObject.optInt("age"));
                    }
                    // With data {"age":16} the returned bean carries age 16; without a data object
                    // it carries code and message only.
                    Antiaddiction antiaddiction = new Antiaddiction();
                    if (null != dataObject) {
                        antiaddiction.setCode(responseCode);
                        antiaddiction.setMessage(responseMessage);
                        Antiaddiction.DataBean dataBean = new Antiaddiction.DataBean();
                        dataBean.setAge(dataObject.optInt("age"));
                        antiaddiction.setData(dataBean);
                    } else {
                        antiaddiction.setCode(responseCode);
                        antiaddiction.setMessage(responseMessage);
                    }
                    return antiaddiction;
                } else {
                    Antiaddiction antiaddiction = new Antiaddiction();
                    antiaddiction.setCode(responseCode);
                    antiaddiction.setMessage(responseMessage);
                    return antiaddiction;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            return dataObject;
        } else {
            return null;
        }
    }

    /**
     * Keeps only the code and message of a response, for any code, as an Allbackinfo; the body's
     * data is not read.
     */
    public static Object parseAllbackInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                // No code check here: code 0 and any error code both yield an Allbackinfo, so
                // callers must test the code themselves.
                Allbackinfo allbackinfo = new Allbackinfo();
                allbackinfo.setCode(responseCode);
                allbackinfo.setMessage(responseMessage);
                return allbackinfo;
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only when the JSONObject constructor throws, returning the empty dataObject,
            // which is never reassigned in this method.
            return dataObject;
        } else {
            return null;
        }
    }

    /**
     * Parses a web-pay init response into WebPayInit, taking pay_type as a string from the data
     * object when code is 0.
     */
    public static Object parseWebPayInit(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            WebPayInit webPayInit = new WebPayInit();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                // Code and message are set before the branch, so every bean returned from the try
                // carries them whatever path follows.
                webPayInit.setCode(responseCode);
                webPayInit.setMessage(responseMessage);
                if (responseCode == 0) {
                    // With {"code":0,"data":{"pay_type":"x"}} the bean gets a DataBean with
                    // pay_type "x"; a missing or non-object data leaves it without a DataBean.
                    dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        WebPayInit.DataBean dataBean = new WebPayInit.DataBean();
                        dataBean.setPay_type(dataObject.optString("pay_type"));
                        webPayInit.setMessage(responseMessage);
                        webPayInit.setCode(responseCode);
                        webPayInit.setData(dataBean);
                    } else {
                        webPayInit.setCode(responseCode);
                        webPayInit.setMessage(responseMessage);
                    }
                } else {
                    webPayInit.setCode(responseCode);
                    webPayInit.setMessage(responseMessage);
                }
                return webPayInit;
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only when parsing throws; the WebPayInit created above is dropped and a
            // JSONObject is returned.
            return dataObject;
        } else {
            return null;
        }
    }

    /**
     * Parses a phone-binding response into Bindphone, taking the bound phone_number from the data
     * object on code 0.
     */
    public static Object parseBindphone(String json) {
        JSONObject dataObject = new JSONObject();
        try {
            // There is no empty-input check here: a null or empty json makes this constructor
            // throw, and the catch then returns the empty dataObject instead of null.
            JSONObject jsonObject = new JSONObject(json);
            responseCode = jsonObject.optInt("code");
            responseMessage = jsonObject.optString("message");
            if (responseCode == 0) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                dataObject = jsonObject.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + dataObject);
                Bindphone bindphone = new Bindphone();
                if (null != dataObject) {
                    bindphone.setCode(responseCode);
                    bindphone.setMessage(responseMessage);
                    Bindphone.DataBean dataBean = new Bindphone.DataBean();
                    // phone_number is kept as text, as the login data keeps it.
                    dataBean.setPhone_number(dataObject.optString("phone_number"));
                    bindphone.setData(dataBean);
                } else {
                    bindphone.setCode(responseCode);
                    bindphone.setMessage(responseMessage);
                }
                // Code 0 returns a Bindphone with a DataBean only when data is an object;
                // otherwise it carries just code and message.
                return bindphone;
            } else {
                Bindphone bindphone = new Bindphone();
                bindphone.setCode(responseCode);
                bindphone.setMessage(responseMessage);
                return bindphone;
            }
        } catch (Exception e) {
            LeLanLog.d("JSONConversion converToUser JSONException " + e);
        }
        return dataObject;
    }

    /**
     * Parses a token-refresh response into RefreshToken, carrying the new token string from the
     * data object on code 0.
     */
    public static Object parseRefreshToken(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + dataObject);
                    RefreshToken refreshToken = new RefreshToken();
                    if (null != dataObject) {
                        refreshToken.setCode(responseCode);
                        refreshToken.setMessage(responseMessage);
                        RefreshToken.DataBean dataBean = new RefreshToken.DataBean();
                        // A data object without "token" gives "" here, so a code-0 response can
                        // still carry an empty token.
                        dataBean.setToken(dataObject.optString("token"));
                        refreshToken.setData(dataBean);
                    } else {
                        refreshToken.setCode(responseCode);
                        refreshToken.setMessage(responseMessage);
                    }
                    return refreshToken;
                } else {
                    RefreshToken refreshToken = new RefreshToken();
                    refreshToken.setCode(responseCode);
                    refreshToken.setMessage(responseMessage);
                    return refreshToken;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only on an exception, returning a JSONObject instead of a RefreshToken.
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses a password-reset response into ResetPwdInfo, carrying the password string from the
     * data object on code 0.
     */
    public static Object parseResetPwdInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    // A null data object gives a ResetPwdInfo with code and message only; a
                    // present one without "password" gives an empty string.
                    dataObject = jsonObject.optJSONObject("data");
                    ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
                    if (null != dataObject) {
                        resetPwdInfo.setCode(responseCode);
                        resetPwdInfo.setMessage(responseMessage);
                        ResetPwdInfo.DataBean dataBean = new ResetPwdInfo.DataBean();
                        dataBean.setPassword(dataObject.optString("password"));
                        resetPwdInfo.setData(dataBean);
                    } else {
                        resetPwdInfo.setCode(responseCode);
                        resetPwdInfo.setMessage(responseMessage);
                    }
                    return resetPwdInfo;
                } else {
                    ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
                    resetPwdInfo.setCode(responseCode);
                    resetPwdInfo.setMessage(responseMessage);
                    return resetPwdInfo;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses an authentication response into AuthenticationInfo; code 0 carries age and is_real,
     * and code 2210 carries surplus_cnt, each in a DataBean.
     */
    public static Object parseAuthenticationInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + dataObject);
                    AuthenticationInfo authenticationInfo = new AuthenticationInfo();
                    if (null != dataObject) {
                        authenticationInfo.setCode(responseCode);
                        authenticationInfo.setMessage(responseMessage);
                        AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();
                        dataBean.setAge(dataObject.optInt("age"));
                        dataBean.setIs_real(dataObject.optBoolean("is_real"));
                        authenticationInfo.setData(dataBean);
                    } else {
                        authenticationInfo.setCode(responseCode);
                        authenticationInfo.setMessage(responseMessage);
                    }
                    return authenticationInfo;
                } else {
                    AuthenticationInfo authenticationInfo = new AuthenticationInfo();
                    authenticationInfo.setCode(responseCode);
                    authenticationInfo.setMessage(responseMessage);
                    // Of the non-zero codes, only 2210 reads the data object; for example
                    // {"code":2210,"message":"m","data":{"surplus_cnt":2}} gives code 2210 with
                    // surplus_cnt 2, while any other error code returns just code and message.
                    if (responseCode == 2210) {
                        dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();
                            dataBean.setSurplus_cnt(dataObject.optInt("surplus_cnt"));
                            authenticationInfo.setData(dataBean);
                        }
                    }
                    return authenticationInfo;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
            // Reached only on an exception, returning a JSONObject instead of an
            // AuthenticationInfo.
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses an announcement into an Announcement and also mirrors its code, title, content and
     * redirect URL into static LeLanConfig fields.
     */
    public static Object parseAnnouncement(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                // Set for every response that parses, before the code check, so
                // LeLanConfig.AnnouncementCode holds the latest code read, including error codes.
                LeLanConfig.AnnouncementCode = responseCode;
                if (responseCode == 0) {
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement code=" + responseCode);
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement message=" + responseMessage);
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement data=" + dataObject);
                    Announcement announcement = new Announcement();
                    if (null != dataObject) {
                        // These three static fields are written only when code is 0 and data is an
                        // object; otherwise they keep whatever an earlier call stored.
                        LeLanConfig.AnnouncementContent= dataObject.optString("content");
                        LeLanConfig.AnnouncementTitle= dataObject.optString("title");
                        LeLanConfig.AnnouncementURL= dataObject.optString("redirect_url");
                        announcement.setCode(responseCode);
                        announcement.setMessage(responseMessage);
                        announcement.setTitle(dataObject.optString("title"));
                        // start_date and end_date are copied as plain strings into the start and
                        // end time, with no date parsing.
                        announcement.setStartTime(dataObject.optString("start_date"));
                        announcement.setEndTime(dataObject.optString("end_date"));
                        announcement.setRedirectUrl(dataObject.optString("redirect_url"));
                        announcement.setContent(dataObject.optString("content"));
                        announcement.setAuthor(dataObject.optString("author"));
                    } else {
                        announcement.setCode(responseCode);
                        announcement.setMessage(responseMessage);
                    }
                    return announcement;
                } else {
                    Announcement announcement = new Announcement();
                    announcement.setCode(responseCode);
                    announcement.setMessage(responseMessage);
                    return announcement;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
            }
            // Reached only on an exception; LeLanConfig.AnnouncementCode may already have been
            // updated if the throw came after it.
            return dataObject;
        } else {
            return null;
        }
    }

    /**
     * Parses an upload response into UploadExBean using the boolean "success" rather than a
     * numeric code; the shared responseCode is left unchanged.
     */
    public static Object parseUploadEx(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optBoolean gives false when "success" is missing, so such a body is treated as
                // failure.
                boolean responseSuccess = jsonObject.optBoolean("success");
                responseMessage = jsonObject.optString("message");
                if (responseSuccess) {
                    LeLanLog.d("JSONConversion jsonConverToUploadEx code=" + responseSuccess);
                    LeLanLog.d("JSONConversion jsonConverToUploadEx message=" + responseMessage);
                    // The data object is read and logged only; both branches build the bean from
                    // success and message alone, so {"success":true,"message":"ok"} and
                    // {"success":false,"message":"ok"} differ only in the success flag.
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx data=" + dataObject);
                    UploadExBean uploadExBean = new UploadExBean();
                    uploadExBean.setSuccess(responseSuccess);
                    uploadExBean.setMessage(responseMessage);
                    return uploadExBean;
                } else {
                    UploadExBean uploadExBean = new UploadExBean();
                    uploadExBean.setSuccess(responseSuccess);
                    uploadExBean.setMessage(responseMessage);
                    return uploadExBean;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
            }
            // Reached only on an exception, returning the empty or already-read data JSONObject
            // instead of an UploadExBean.
            return dataObject;
        } else {
            return null;
        }
    }


    /**
     * Parses a timing response into SDKTimeBean, holding num and duration as ints from the data
     * object on code 0.
     */
    public static Object parseSdkTime(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject dataObject = new JSONObject();

            try {
                JSONObject jsonObject = new JSONObject(json);
                responseCode = jsonObject.optInt("code");
                responseMessage = jsonObject.optString("message");
                if (responseCode == 0) {
                    dataObject = jsonObject.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToUploadEx data=" + dataObject);
                    SDKTimeBean sdkTimeBean = new SDKTimeBean();
                    // Unlike the other methods, code 0 attaches this DataBean even with no data
                    // object; for example {"code":0,"data":{"num":3,"duration":60}} gives num 3
                    // and duration 60, while {"code":0} gives a DataBean whose num and duration
                    // were never set.
                    SDKTimeBean.DataBean dataBean = new SDKTimeBean.DataBean();
                    sdkTimeBean.setCode(responseCode);
                    sdkTimeBean.setMessage(responseMessage);
                    if (dataObject != null) {
                        dataBean.setNum(dataObject.optInt("num"));
                        dataBean.setDuration(dataObject.optInt("duration"));
                    }
                    sdkTimeBean.setData(dataBean);

                    return sdkTimeBean;
                } else {
                    SDKTimeBean sdkTimeBean = new SDKTimeBean();
                    sdkTimeBean.setCode(responseCode);
                    sdkTimeBean.setMessage(responseMessage);
                    return sdkTimeBean;
                }
            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
            }
            // Reached only on an exception, returning a JSONObject instead of an SDKTimeBean.
            return dataObject;
        } else {
            return null;
        }
    }


}
