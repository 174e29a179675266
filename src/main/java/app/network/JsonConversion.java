/*
 * Converts the JSON text of server responses into the bean types from com.example.sdklibrary.bean,
 * with one static method per kind of response. Each method parses the text with org.json and
 * copies the top-level code and message into the two shared static fields. Where a method reads a
 * payload, it fills the bean's DataBean from named keys, but only when code is 0 and "data" has
 * the expected JSON shape. Every method returns Object, so callers must check the type: most
 * return null for empty input, the bean for a parsed response, and a JSONObject when an exception
 * is thrown. The static fields keep whatever the latest call parsed, so any code that reads them
 * depends on which converter ran last.
 */
package app.network;

import android.text.TextUtils;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.example.sdklibrary.bean.Antiaddiction;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.BrainTreeTokenInfo;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members; its one piece of state is the pair of fields below, which every
 * converter writes.
 */
public class JsonConversion {
    /**
     * Holds the code from the most recently parsed response. It starts at 1000 and is overwritten
     * as soon as any converter parses its input, even if a later step of that converter throws.
     */
    public static int code = 1000;
    /**
     * Holds the message from the most recently parsed response and follows the same overwrite rule
     * as code; optString makes it an empty string when the key is missing.
     */
    public static String message = "fail";

    //json转BrainTreeTokenInfo
    public static Object jsonToBrainTreeTokenInfo(String data) {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives null. Otherwise the
        // method returns a BrainTreeTokenInfo that always carries the response code and message,
        // and it attaches the client token only when code is 0 and data is a JSON object.
        if (!TextUtils.isEmpty(data)) {
            // Starts as an empty JSONObject so the catch block has something to return if parsing
            // fails before "data" is read. Once it is reassigned from "data" it may be null, and
            // then the catch returns null.
            JSONObject result_liobj = new JSONObject();
            BrainTreeTokenInfo brainTreeTokenInfo = new BrainTreeTokenInfo();
            try {
                JSONObject dataobj = new JSONObject(data);
                // optInt yields 0 when "code" is absent or not numeric. A response with no code
                // therefore takes the success branch below.
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                // Only 0 counts as success. Any other code skips "data" entirely and returns the
                // bean with just code and message.
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    // optJSONObject returns null when "data" is missing or holds a non-object,
                    // such as a string or an array, which is why the null check follows.
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {
                        BrainTreeTokenInfo.DataBean dataBean = new BrainTreeTokenInfo.DataBean();
                        // optString gives "" for a missing key, so the stored token is an empty
                        // string rather than null when the server leaves it out.
                        dataBean.setBraintreeClientToken(result_liobj.optString("braintreeClientToken"));

                        brainTreeTokenInfo.setCode(code);
                        brainTreeTokenInfo.setMessage(message);
                        brainTreeTokenInfo.setData(dataBean);
                    } else {
                        brainTreeTokenInfo.setCode(code);
                        brainTreeTokenInfo.setMessage(message);
                    }
                    return brainTreeTokenInfo;
                } else {
                    brainTreeTokenInfo.setCode(code);
                    brainTreeTokenInfo.setMessage(message);
                    return brainTreeTokenInfo;
                }

            } catch (Exception E) {
                // Any exception from parsing or from a setter ends here. The caller then gets a
                // JSONObject (or null) instead of a BrainTreeTokenInfo, so it must test the
                // returned type before casting.
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转AuthenticationInfo
    public static Object jsonToAuthenticationInfo(String data) {
        // Same contract as the other guarded converters: null for empty input, an
        // AuthenticationInfo for parsed input, and a JSONObject on exception. Only age and is_real
        // are read from data.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            AuthenticationInfo authenticationInfo = new AuthenticationInfo();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {
                        authenticationInfo.setCode(code);
                        authenticationInfo.setMessage(message);
                        AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();

                        // A missing age becomes 0 and a missing is_real becomes false. A success
                        // response with an empty data object {} therefore reads as age 0 and not
                        // verified.
                        dataBean.setAge(result_liobj.optInt("age"));
                        dataBean.setIs_real(result_liobj.optBoolean("is_real"));
                        authenticationInfo.setData(dataBean);
                    } else {
                        authenticationInfo.setCode(code);
                        authenticationInfo.setMessage(message);
                    }
                    return authenticationInfo;
                } else {
                    authenticationInfo.setCode(code);
                    authenticationInfo.setMessage(message);
                    return authenticationInfo;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                // Returns the JSONObject holder rather than the bean; callers must check the type.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转CreateOrderBean
    public static Object jsonToCreateOrderBean(String data) {
        // Returns a CreateOrderBean whose data carries only order_id, and only when code is 0 and
        // data is an object.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            CreateOrderBean createOrderBean = new CreateOrderBean();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {
                        createOrderBean.setCode(code);
                        createOrderBean.setMessage(message);

                        CreateOrderBean.DataBean dataBean = new CreateOrderBean.DataBean();
                        // The order id is read as text. A numeric id such as 12345 becomes "12345"
                        // through optString's conversion.
                        dataBean.setOrder_id(result_liobj.optString("order_id"));
                        createOrderBean.setData(dataBean);

                    } else {
                        createOrderBean.setCode(code);
                        createOrderBean.setMessage(message);
                    }
                    return createOrderBean;
                } else {
                    createOrderBean.setCode(code);
                    createOrderBean.setMessage(message);
                    return createOrderBean;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转GoodIdsInfo
    public static Object jsonToGoodIdsInfo(String data) {
        // Reads product_id from data as a JSON array of strings and turns it into a Java list
        // through Gson.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            GoodIdsInfo goodIdsInfo = new GoodIdsInfo();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {
                        // Reads product_id from a reparsed copy of data. When the value is a JSON
                        // array, optString returns its JSON text; for example ["p1","p2"] comes
                        // back as that exact string, ready for Gson.
                        String goods = new JSONObject(result_liobj.toString()).optString("product_id");
                        LeLanLog.d("JSONConversion jsonToSDKConfig goodids="+goods);

                        //将JSON的String 转成一个goods列表
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<String> type at
                        // runtime, which Gson needs to build a list of strings rather than a raw
                        // list.
                        Type type = new TypeToken<List<String>>(){}.getType();
                        // For the text ["p1","p2"] this yields the list [p1, p2]. Text that is not
                        // a JSON array of strings makes Gson throw, and the catch below then
                        // returns the JSONObject holder.
                        List<String> goodsList = gson.fromJson(goods, type);
                        GoodIdsInfo.DataBean dataBean = new GoodIdsInfo.DataBean();
                        dataBean.setProduct_id(goodsList);
                        goodIdsInfo.setCode(code);
                        goodIdsInfo.setMessage(message);
                        goodIdsInfo.setData(dataBean);

                    } else {
                        goodIdsInfo.setCode(code);
                        goodIdsInfo.setMessage(message);

                    }
                    return goodIdsInfo;
                } else {
                    goodIdsInfo.setCode(code);
                    goodIdsInfo.setMessage(message);
                    return goodIdsInfo;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                // Any parse or Gson failure lands here and returns a JSONObject in place of
                // GoodIdsInfo.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转LeLanInitInfo
    public static Object jsonToLeLanInitInfo(String data) {

        // Unlike most converters, this one returns only a LeLanInitInfo or null. If an exception
        // escapes before initInfo is built, initInfo stays null, and null is also what an empty
        // input gives.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            LeLanInitInfo initInfo = null;
            LeLanLog.e("jsonConverToLeLanInfo data=" + result_liobj);
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                // The code and message are logged before the success check, so they are logged for
                // both success and failure responses.
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                result_liobj = dataobj.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                // Code 0 selects the full builder and any other code the short failure form. The
                // full branch calls methods on result_liobj, so it needs data to have been a JSON
                // object; a null there throws to the outer catch, and the method returns null.
                if (0 == code && !result_liobj.equals("")) {


                    // These two lists are kept apart so that an empty show_login_type can leave
                    // the first one null. The inner catch then still yields an empty ArrayList.
                    List<String> lelanShowLoginTypeList = null;
                    ArrayList<String> listshowLoginType = null;
                    try {
                        // opt returns the raw value. For an array such as ["phone","account"],
                        // toString gives the JSON text of that array, which the next line
                        // flattens.
                        String lelanShowLoginType = result_liobj.opt("show_login_type").toString();
                        // Strips brackets and quotes, so ["phone","account"] becomes
                        // phone,account. The value is then split on commas, so an item that itself
                        // contains a comma would be split into two, and spaces are kept as they
                        // are.
                        lelanShowLoginType = lelanShowLoginType.replace("]", "").replace("[", "").replace("\"", "");
                        if (!TextUtils.isEmpty(lelanShowLoginType)) {
                            // Arrays.asList returns a fixed-size view. It is copied into an
                            // ArrayList below so the builder receives a list that can grow.
                            lelanShowLoginTypeList = Arrays.asList(lelanShowLoginType.split(","));
                        }
                        // If the value was empty, for example [], the first list is still null and
                        // this constructor throws. The inner catch then substitutes an empty list.
                        listshowLoginType = new ArrayList<String>(lelanShowLoginTypeList);
                    } catch (Exception N) {
                        // This also covers a missing show_login_type key: opt returns null and
                        // toString throws. Either way the builder gets an empty list, never null.
                        if (listshowLoginType == null) {
                            listshowLoginType = new ArrayList<String>();
                        }
                    }

                    // On success the built info always reports code 1, message "success" and
                    // result true, whatever code and message the server sent. Every missing string
                    // key comes through as "".
                    initInfo = new LeLanInitInfoBuilder()
                            .setCode(1)
                            .setMessage("success")
                            .setResult(true)
                            .setLelanLogo(result_liobj.optString("logo"))
                            .setLelanSuspension(result_liobj.optString("suspension"))
                            .setLeLanUserProtocol(result_liobj.optString("user_protocol"))
                            .setLeLanAuthName(result_liobj.optString("auth_name"))
                            .setLeLanAuthPay(result_liobj.optString("auth_pay"))
                            .setLeLanBindPhone(result_liobj.optString("bind_phone"))
                            .setLeLanAccountReg(result_liobj.optString("account_reg"))
                            .setLeLanPayWarning(result_liobj.optString("pay_warning"))
                            .setLeLanFirstPage(result_liobj.optString("first_page"))
                            .setLeLanMainTain(result_liobj.optString("maintain"))
                            .setLeLanNotice(result_liobj.optString("notice"))
                            .setLeLanMainTainBrief(result_liobj.optString("maintain_brief"))
                            .setLeLanNoticeBrief(result_liobj.optString("notice_brief"))
                            .setLeLanKfQQNumber(result_liobj.optString("kf_qq_number"))
                            .setLeLanNoCodeBrief(result_liobj.optString("no_code_brief"))
                            .setLeLanCardauthname(result_liobj.optString("card_auth_name"))
                            .setLelanHelp(result_liobj.optString("help"))
                            .setLeLanShowLoginType(listshowLoginType)
                            .setLeLanLanguage(result_liobj.optString("language"))
                            .setLelanCaptcha(result_liobj.optString("captcha"))
                            .createLeLanInitInfo();

                } else {
                    // On failure the server's own code and message are kept, result is false, and
                    // none of the data fields are set.
                    initInfo = new LeLanInitInfoBuilder()
                            .setCode(code)
                            .setMessage(message)
                            .setResult(false)
                            .createLeLanInitInfo();
                }


            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
            }
            return initInfo;
        }
        return null;

    }

    //json转LoginData
    public static Object jsonToLoginData(String data) {
        // Returns a LoginData whose DataBean carries the account, token and profile fields when
        // code is 0 and data is an object; otherwise it carries only code and message.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            LoginData loginData = new LoginData();
            // Declared outside the try but only assigned inside the success branch; when data is
            // absent the bean is left without data.
            LoginData.DataBean dataBean = null;
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    // The null check is what separates the two branches here. optJSONObject gives
                    // null both for a missing "data" key and for a non-object value.
                    if (result_liobj != null && !result_liobj.equals("")) {
                        loginData.setCode(code);
                        loginData.setMessage(message);
                        dataBean = new LoginData.DataBean();
                        dataBean.setAccount_id(result_liobj.optString("account_id"));
                        // The flags is_real and is_reg_login default to false when absent. Every
                        // string field defaults to "", so a partial payload still yields a
                        // complete DataBean.
                        dataBean.setIs_real(result_liobj.optBoolean("is_real"));
                        dataBean.setName(result_liobj.optString("name"));
                        dataBean.setPhone_number(result_liobj.optString("phone_number"));
                        dataBean.setTick(result_liobj.optString("tick"));
                        dataBean.setTs(result_liobj.optString("ts"));
                        dataBean.setToken(result_liobj.optString("token"));
                        dataBean.setUser_type(result_liobj.optString("user_type"));
                        dataBean.setEmail(result_liobj.optString("email"));
                        dataBean.setIs_reg_login(result_liobj.optBoolean("is_reg_login"));
                        dataBean.setHas_chacc(result_liobj.optString("has_chacc"));
                        // The server key is lowercase "nickname", while the setter is setNickName.
                        dataBean.setNickName(result_liobj.optString("nickname"));
                        loginData.setData(dataBean);
                    } else {
                        loginData.setCode(code);
                        loginData.setMessage(message);
                    }
                    return loginData;
                } else {
                    loginData.setMessage(message);
                    loginData.setCode(code);
                    return loginData;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                // On exception this returns a JSONObject, or null if data had already been read as
                // null, instead of LoginData.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转BindingAccount
    public static Object jsonToBindingAccount(String data) {
        // Returns a BindingAccount that carries the bound email when code is 0 and data is an
        // object.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            BindingAccount account = new BindingAccount();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {

                        account.setCode(code);
                        account.setMessage(message);
                        BindingAccount.DataBean dataBean = new BindingAccount.DataBean();
                        // A missing email key gives "", which callers cannot tell apart from an
                        // email returned as an empty string.
                        dataBean.setEmail(result_liobj.optString("email"));
                        account.setData(dataBean);

                    } else {
                        account.setCode(code);
                        account.setMessage(message);
                    }
                    return account;
                } else {

                    account.setCode(code);
                    account.setMessage(message);
                    return account;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转RealName
    public static Object jsonToRealName(String data) {
        // Returns a RealName with age, card id, card name and verification flag when code is 0 and
        // data is an object.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            RealName realName = new RealName();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {
                        realName.setCode(code);
                        realName.setMessage(message);
                        RealName.DataBean dataBean = new RealName.DataBean();

                        // The numeric and boolean fields default to 0 and false when missing,
                        // while the card fields default to "".
                        dataBean.setAge(result_liobj.optInt("age"));
                        dataBean.setCard_id(result_liobj.optString("card_id"));
                        dataBean.setCard_name(result_liobj.optString("card_name"));
                        dataBean.setIs_real(result_liobj.optBoolean("is_real"));
                        realName.setData(dataBean);
                    } else {
                        realName.setCode(code);
                        realName.setMessage(message);
                    }
                    return realName;
                } else {
                    realName.setCode(code);
                    realName.setMessage(message);
                    return realName;
                }


            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                // The exception path returns the JSONObject holder, not a RealName.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转Allbackinfo
    public static Object jsonToAllbackInfo(String data) {
        // Copies only code and message into an Allbackinfo, whatever the code; "data" is never
        // read, so success and failure differ only in those two fields.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            Allbackinfo allbackinfo = new Allbackinfo();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                allbackinfo.setCode(code);
                allbackinfo.setMessage(message);
                return allbackinfo;
            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                // Reached only when the text is not valid JSON; the empty JSONObject is returned
                // in place of Allbackinfo.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转BindingAccountListBean
    public static Object jsonToBindingAccountList(String data) {

        // Has no empty-input guard. Empty text goes to the parser, which throws, so the caller
        // gets this empty JSONObject rather than null.
        JSONObject result_liobj = new JSONObject();
        BindingAccountListBean account = new BindingAccountListBean();
        try {
            JSONObject dataobj = new JSONObject(data);
            code = dataobj.optInt("code");
            message = dataobj.optString("message");
            // A raw List, left null unless a data array is present, so setData is skipped on
            // failure codes.
            List accounts = null;
            if (0 == code) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                // the bound channels come as an array of their codes
                JSONArray channels = dataobj.optJSONArray("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + channels);

                // optJSONArray is null when "data" is missing or is an object rather than an
                // array; the bean then carries only code and message.
                if (channels != null) {
                    account.setCode(code);
                    account.setMessage(message);
                    accounts = new ArrayList<>();
                    for (int i = 0; i < channels.length(); i++) {
                        // optString converts each element to text. For example [2,5] becomes
                        // ["2","5"], and an element that is an object becomes its JSON text.
                        accounts.add(channels.optString(i));
                    }
                    account.setData(accounts);

                } else {
                    account.setCode(code);
                    account.setMessage(message);
                }
                return account;
            } else {
                account.setCode(code);
                account.setMessage(message);
                return account;
            }


        } catch (Exception E) {
            LeLanLog.d("JSONConversion converToUser JSONException " + E);
            // On exception the method returns a JSONObject instead of BindingAccountListBean.
            return result_liobj;
        }


    }

    //json转AccountRegisterData
    public static Object jsonToAccountRegisterData(String data) {
        // Like jsonToAllbackInfo, this copies only code and message into an AccountRegisterData
        // and never looks at "data".
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            AccountRegisterData accountRegisterData = new AccountRegisterData();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                accountRegisterData.setCode(code);
                accountRegisterData.setMessage(message);
                return accountRegisterData;
            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转Announcement
    public static Object jsonToAnnouncement(String data) {
        // Besides returning an Announcement, this writes into static fields of LeLanConfig, so
        // calling it has a side effect that other code can see.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            Announcement announcement = new Announcement();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                // The announcement code is stored for every response that parses, including
                // failures, before the success check.
                LeLanConfig.AnnouncementCode = code;
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement data=" + result_liobj);

                    if (result_liobj != null) {
                        // The config content, title and URL are replaced only on success with a
                        // data object. On any other outcome they keep the values from an earlier
                        // call.
                        LeLanConfig.AnnouncementContent = result_liobj.optString("content");
                        LeLanConfig.AnnouncementTitle = result_liobj.optString("title");
                        LeLanConfig.AnnouncementURL = result_liobj.optString("redirect_url");
                        announcement.setCode(code);
                        announcement.setMessage(message);

                        announcement.setTitle(result_liobj.optString("title"));
                        // The server keys start_date and end_date go into the StartTime and
                        // EndTime properties.
                        announcement.setStartTime(result_liobj.optString("start_date"));
                        announcement.setEndTime(result_liobj.optString("end_date"));
                        announcement.setRedirectUrl(result_liobj.optString("redirect_url"));
                        announcement.setContent(result_liobj.optString("content"));
                        announcement.setAuthor(result_liobj.optString("author"));

                    } else {
                        announcement.setCode(code);
                        announcement.setMessage(message);
                    }
                    return announcement;
                } else {
                    announcement.setCode(code);
                    announcement.setMessage(message);
                    return announcement;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + E);
                // Returns the JSONObject holder on exception; LeLanConfig may already hold the new
                // AnnouncementCode by then.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转RefreshToken
    public static Object jsonToRefreshToken(String data) {
        // Returns a RefreshToken carrying the new token when code is 0 and data is an object.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            RefreshToken refreshToken = new RefreshToken();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");

                    if (result_liobj != null) {
                        refreshToken.setCode(code);
                        refreshToken.setMessage(message);
                        RefreshToken.DataBean dataBean = new RefreshToken.DataBean();

                        // A missing token key stores "" rather than null, so checking for
                        // emptiness is the way to detect it.
                        dataBean.setToken(result_liobj.optString("token"));
                        refreshToken.setData(dataBean);
                    } else {
                        refreshToken.setCode(code);
                        refreshToken.setMessage(message);
                    }
                    return refreshToken;
                } else {
                    refreshToken.setCode(code);
                    refreshToken.setMessage(message);
                    return refreshToken;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转Bindphone
    public static Object jsonToBindphone(String data) {

        // Has no empty-input guard; empty text fails to parse and returns this empty JSONObject
        // rather than null.
        JSONObject result_liobj = new JSONObject();
        Bindphone account = new Bindphone();
        try {
            JSONObject dataobj = new JSONObject(data);
            code = dataobj.optInt("code");
            message = dataobj.optString("message");

            if (0 == code) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                result_liobj = dataobj.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                if (result_liobj != null) {
                    account.setCode(code);
                    account.setMessage(message);
                    Bindphone.DataBean dataBean = new Bindphone.DataBean();
                    // phone_number is kept as text, as the login data keeps it.
                    dataBean.setPhone_number(result_liobj.optString("phone_number"));
                    account.setData(dataBean);
                } else {
                    account.setCode(code);
                    account.setMessage(message);
                }
                return account;
            } else {
                account.setCode(code);
                account.setMessage(message);
                return account;
            }

        } catch (Exception E) {
            LeLanLog.d("JSONConversion converToUser JSONException " + E);
            // The exception path returns a JSONObject, or null after data was read as null, in
            // place of Bindphone.
            return result_liobj;
        }

    }


    //json转ResetPwdInfo
    public static Object jsonToResetPwdInfo(String data) {
        // Returns a ResetPwdInfo that carries the password from data when code is 0 and data is an
        // object.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            ResetPwdInfo resetPwdInfo = new ResetPwdInfo();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");

                    // When data is missing, control skips setData and reaches the shared return
                    // after the if-else with only code and message set.
                    if (result_liobj != null) {
                        resetPwdInfo.setCode(code);
                        resetPwdInfo.setMessage(message);

                        ResetPwdInfo.DataBean dataBean = new ResetPwdInfo.DataBean();
                        dataBean.setPassword(result_liobj.optString("password"));
                        resetPwdInfo.setData(dataBean);
                    } else {
                        resetPwdInfo.setCode(code);
                        resetPwdInfo.setMessage(message);
                    }

                } else {
                    resetPwdInfo.setCode(code);
                    resetPwdInfo.setMessage(message);
                    return resetPwdInfo;
                }

                // The success branch has no return of its own and reaches the caller through this
                // one.
                return resetPwdInfo;

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                return result_liobj;
            }

        } else {
            return null;
        }
    }

    //json转Antiaddiction
    public static Object jsonToAntiaddiction(String data) {
        // Returns an Antiaddiction that carries only the age from data when code is 0 and data is
        // an object.
        if (!TextUtils.isEmpty(data)) {
            JSONObject result_liobj = new JSONObject();
            Antiaddiction antiaddiction = new Antiaddiction();
            try {
                JSONObject dataobj = new JSONObject(data);
                code = dataobj.optInt("code");
                message = dataobj.optString("message");
                if (0 == code) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);
                    result_liobj = dataobj.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + result_liobj);

                    if (result_liobj != null) {
                        antiaddiction.setCode(code);
                        antiaddiction.setMessage(message);
                        Antiaddiction.DataBean dataBean = new Antiaddiction.DataBean();

                        // A missing or non-numeric age becomes 0.
                        dataBean.setAge(result_liobj.optInt("age"));
                        antiaddiction.setData(dataBean);
                    } else {
                        antiaddiction.setCode(code);
                        antiaddiction.setMessage(message);
                    }
                    return antiaddiction;
                } else {
                    antiaddiction.setCode(code);
                    antiaddiction.setMessage(message);
                    return antiaddiction;
                }

            } catch (Exception E) {
                LeLanLog.d("JSONConversion converToUser JSONException " + E);
                // On exception this returns the JSONObject holder rather than an Antiaddiction, so
                // callers must check the type.
                return result_liobj;
            }

        } else {
            return null;
        }
    }

}
