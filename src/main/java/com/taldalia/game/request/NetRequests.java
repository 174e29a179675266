/*
 * Runs each backend call from InitRequest on a LeLanAsyncTask: the background step passes a
 * parameter map to an InitRequest method, and the post-execute step either hands the parsed result
 * to a listener or writes it into static state in LeLanConfig and LeLanSDK. Login does the most
 * work. It builds a SelectPhone record from the response and request params according to loginType
 * and saves it through UserUtils. It then starts the red-dot and announcement requests with the
 * new token before notifying the listener. When InitRequest throws UnsupportedEncodingException,
 * the background step prints it and returns null (or "" for red dot), and that value reaches the
 * post-execute step.
 */
package com.taldalia.game.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.crash.CrashSPManager;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.example.sdklibrary.bean.SelectPhone;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.GetSDKTimeListener;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.PhoneBindListener;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.listener.ResetPwdListener;
import com.taldalia.game.listener.ScanVerifyListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.InitRequest;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.utils.RSAUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.UserUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and returns as soon as its task is started. Results arrive later through
 * the listener or callback passed in, or through the static fields written by the red-dot and
 * announcement requests. No method waits for another, so ordering between requests comes only from
 * where they are started, as in loginAccount.
 */
public final class NetRequests {
    static List<SelectPhone> selectPhones = new ArrayList<>();

    /**
     * 登陆的网络请求
     */
    public static void loginAccount(final Context context, final Map<String, String> params, final int loginType, final Loginlistener listener) {
        // Runs InitRequest.login off the caller's thread with params and loginType, then
        // interprets the response in the post-execute step. loginType decides where the saved name
        // and password come from: 0 and 2 read them from params, 1 reads phone_number plus a
        // decrypted or stored password, 3 reads a stored user, 4 reads the response name. Callers
        // using types 1 or 3 must pass an Activity as context, because those branches cast it.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<LoginData>() {
                    @Override
                    public LoginData doInBackground(IPublishProgress publishProgress, Object... handlers) {
                        return loadLoginData();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private LoginData loadLoginData() {
                        LoginData loginData = null;
                        try {
                            // An UnsupportedEncodingException is only printed, so loginData stays
                            // null, and that null is what the post-execute step receives.
                            loginData = InitRequest.login(params, loginType);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return loginData;
                    }
                })
                .setPostExecute(new IPostExecute<LoginData>() {
                    @Override
                    public void onPostExecute(final LoginData loginData) {
                        int code = loginData.getCode();
                        String message = loginData.getMessage();
                        // A non-zero code stops all local handling. No SelectPhone is saved, no
                        // red-dot or announcement request is sent, and the listener receives the
                        // response object unchanged so it can read the code and message itself.
                        if (code != 0) {
                            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                            listener.onLoginSuccess(loginData);
                            return;
                        }
                        // Code 0 with no data is handled entirely here. The current Activity is
                        // closed, a failure toast is shown, and AccountLogin is opened from the
                        // SDK's stored context, so the user lands back on the login screen. This
                        // happens only when the SDK context is set and context is an Activity. The
                        // listener is not called on this path in either case.
                        if(loginData.getData() == null){
                            if(LeLanSDK.getInstance().getContext() != null){
                                if(context instanceof Activity){
                                    ((Activity) context).finish();
                                    ToastUtil.showInfo(context, context.getString(ResourceUtil.getStringId(context, "lelangf_login_fail")));
                                    StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), AccountLogin.class);
                                    // The failed request is recorded through CrashSPManager as a
                                    // JSON object holding an error_event tag, the request
                                    // parameters and the response text. Any exception while
                                    // building or saving it is swallowed, so reporting cannot
                                    // interrupt the redirect that has already started.
                                    try {
                                        JSONObject jSONObject = new JSONObject();
                                        jSONObject.put("error_event","login_fail");
                                        // 上报的请求参数中不带密码
                                        Map<String, String> loggedParams = new HashMap<>(params);
                                        loggedParams.remove("password");
                                        jSONObject.put("request_param",loggedParams.toString());
                                        jSONObject.put("request_back",loginData.toString());
                                        // The context is checked again because saveCrashInfo is
                                        // given the SDK's stored context rather than the Activity
                                        // that was just finished.
                                        if(LeLanSDK.getInstance().getContext()!=null){
                                            CrashSPManager.getInstance().saveCrashInfo(null,LeLanSDK.getInstance().getContext(),3,jSONObject,"psdk");
                                        }
                                    }catch (Exception e){

                                    }
                                }
                            }
                            return;
                        }

                        // Copies the response's is_real flag into the static LeLanConfig.is_real
                        // before anything else runs, so other code reading that field after this
                        // point sees the value for the account just logged in.
                        LeLanConfig.is_real = loginData.getData().isIs_real();
                        Log.e("Asynchronous","onPostExecute:    LeLanConfig.is_real   "+LeLanConfig.is_real);
                        LoginData.DataBean data = loginData.getData();
                        // This record is what UserUtils persists. Account id, user type and token
                        // always come from the response. Name and password depend on loginType
                        // below, and any branch may leave the password unset.
                        SelectPhone select = new SelectPhone();
                        select.setAccount_id(data.getAccount_id());
                        select.setUser_type(data.getUser_type());
                        select.setToken(data.getToken());
                        // Type 0 is a name-and-password login, so both values are copied straight
                        // from the request params that were sent.
                        if (loginType == 0) {
                            select.setName(params.get("name"));
                            select.setPassword(params.get("password"));
                        } else if (loginType == 1) {
                            // Type 1 names the account by phone_number. The password comes from
                            // the response's password_rsa, decrypted with the LeLanPublicKey value
                            // from the app resources. When password_rsa is empty, it comes instead
                            // from a saved user with the same account id.
                            select.setName(params.get("phone_number"));
                            if (null != loginData.getData() && !TextUtils.isEmpty(loginData.getData().getPassword_rsa())) {
                                try {
                                    // An empty or missing LeLanPublicKey skips decryption and
                                    // leaves the password unset. A decryption exception is printed
                                    // and has the same effect, so the login still completes and is
                                    // saved.
                                    if (!TextUtils.isEmpty(Util.getStringDataFromXML(context, "LeLanPublicKey"))) {
                                        String lelanPublicKey = Util.getStringDataFromXML(context, "LeLanPublicKey");
                                        select.setPassword(RSAUtils.decryptPublic(loginData.getData().getPassword_rsa(), lelanPublicKey, "UTF-8"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // Falls back to the locally stored user matching the response's
                                // account id. The stored password is reused only if it is
                                // non-empty, so a blank stored password does not overwrite
                                // anything.
                                SelectPhone thisUser = UserUtils.getInstance().getThisUser((Activity) context, select.getAccount_id());
                                if(thisUser!=null){
                                    if(!TextUtils.isEmpty(thisUser.getPassword())){
                                        select.setPassword(thisUser.getPassword());
                                    }
                                }
                            }
                        } else if (loginType == 2) {
                            // Type 2 names the account by phone_number but, like type 0, takes the
                            // password from the request params.
                            select.setName(params.get("phone_number"));
                            select.setPassword(params.get("password"));
                        } else if (loginType == 3) {
                            LeLanLog.d("AsynchronousOperationUtil Alllogin onPostExecute temp == 3");
                            SharedPreferencesUtils.getSelectBean(context, "selectphone");
                            // Type 3 looks up the stored user by the response's account id. If
                            // found, both name and password come from that stored record.
                            // Otherwise only the response name is used and the password stays
                            // unset.
                            SelectPhone thisUser = UserUtils.getInstance().getThisUser((Activity) context, data.getAccount_id());
                            if(thisUser !=null){
                                select.setName(thisUser.getName());
                                select.setPassword(thisUser.getPassword());
                            }else{
                                select.setName(data.getName());
                            }
                        } else if (loginType == 4) {
                            // Type 4 keeps just the response name. Any loginType outside 0 to 4
                            // leaves both name and password unset, yet the record is still saved
                            // below with account id, type and token.
                            select.setName(data.getName());
                        }
                        // 保存登录信息
                        UserUtils.getInstance().saveLoginData(context, select);

                        // The saved record is written before the follow-up requests and the
                        // listener, so code reacting to onLoginSuccess can already read it. map1
                        // holds only the token, and both follow-ups receive the same map.
                        final Map<String, String> map1 = new HashMap<>();
                        map1.put("token", data.getToken());
                        // Each follow-up only starts its own task and returns without waiting.
                        // Their outcomes appear later in LeLanConfig and LeLanSDK, possibly after
                        // the listener below has run. The catch covers failures while starting
                        // them, not failures inside their tasks.
                        try {
                            // 判断是否有红点信息需要显示
                            NetRequests.obtainRedDotInfo(map1);
                            // 请求公告信息,更新公告内容
                            NetRequests.obtainAnnouncement(map1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onLoginSuccess(loginData);
                    }
                }).start();
    }


    /**
     * 根据类型获取验证码
     *
     * @param phoneNumber    电话号码
     * @param smscodeintType
     * @param codelistener
     */
    public static void requestSmsCodeByType(String phoneNumber, int smscodeintType, final SmsCodelistener codelistener) {
        // LeLanConfig.getsms_type turns the integer smscodeintType into the sms_type value sent to
        // the server. requestSmsCode uses the same mapping with the type fixed at 0.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("sms_type", LeLanConfig.getsms_type(smscodeintType));
        params.put("phone_number", phoneNumber);
        // Inside loadAllbackinfo, the name params refers to the outer map built above, not to
        // doInBackground's varargs parameter of the same name, because the helper method lies
        // outside that parameter's scope.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... params) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackinfo = null;
                        try {
                            allbackinfo = InitRequest.getSmsCodeByType(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackinfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {
                        // The result is forwarded unchanged, including null when InitRequest threw
                        // UnsupportedEncodingException. The listener is expected to check the code
                        // itself.
                        codelistener.ongetsmscodesuccess(allbackinfo);
                    }
                })
                .start();
    }

    /**
     * Sends only the token. The result is interpreted by AgeQueryCallback, built around the
     * listener, so this method itself never looks at the response.
     */
    public static void queryAntiAddiction(final String token, final GetAgeListener listener) {
        final Map<String, String> params = new HashMap<>();
        params.put("token", token);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Antiaddiction>() {
                    @Override
                    public Antiaddiction doInBackground(IPublishProgress publishProgress, Object... handlers) {
                        Antiaddiction antiaddiction = null;
                        try {
                            antiaddiction = InitRequest.queryAntiAddiction(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return antiaddiction;
                    }
                })
                .setPostExecute(new AgeQueryCallback(listener))
                .start();
    }

    /**
     * Same shape as queryAntiAddiction: the token is the only parameter, and the response,
     * possibly null on an encoding failure, goes to a RealNameQueryCallback wrapping the listener.
     */
    public static void queryRealNameInfo(final String paramsToken, final QueryRealNameInfoListener listener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", paramsToken);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<RealName>() {
                    @Override
                    public RealName doInBackground(IPublishProgress publishProgress, Object... handlers) {
                        RealName realName = null;
                        try {
                            realName = InitRequest.queryRealName(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return realName;
                    }
                })
                .setPostExecute(new RealNameQueryCallback(listener))
                .start();
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public static void requestSmsCode(String phoneNumber, final SmsCodelistener codelistener) {
        // Behaves like requestSmsCodeByType with the type fixed at 0, but calls
        // InitRequest.getSmsCode instead of getSmsCodeByType. Both report through
        // ongetsmscodesuccess, so the listener cannot tell which one ran.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("sms_type", LeLanConfig.getsms_type(0));
        params.put("phone_number", phoneNumber);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... params) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackinfo = null;
                        try {
                            allbackinfo = InitRequest.getSmsCode(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackinfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {
                        codelistener.ongetsmscodesuccess(allbackinfo);
                    }
                })
                .start();
    }

    /*
     * 获取红点信息
     */
    public static void obtainRedDotInfo(final Map<String, String> params) {
        // Takes no listener. Its only visible effect is switching on the two static red-dot flags
        // in LeLanConfig, which loginAccount relies on after a successful login.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<String>() {
                    @Override
                    public String doInBackground(IPublishProgress progress, Object... params) {
                        return loadRedDotInfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private String loadRedDotInfo() {
                        // Starts as "" so an encoding failure returns an empty string, which the
                        // post-execute step treats the same as no response and ignores.
                        String result = "";
                        try {
                            LeLanLog.d("redDotInfoObtain doInBackground before http times=" + System.currentTimeMillis());
                            result = InitRequest.getRedDotInfo(params);
                            LeLanLog.d("redDotInfoObtain doInBackground times=" + System.currentTimeMillis());
                            LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + result);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String result) {
                        LeLanLog.d("redDotInfoObtain onPostExecute times=" + System.currentTimeMillis());
                        LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + result);
                        if (result == null || result.equals("")) {
                            return;
                        }
                        try {
                            // Malformed JSON is printed and ignored, leaving both flags at their
                            // previous values.
                            JSONObject object = new JSONObject(result);
                            // optInt returns 0 when "code" is missing, so a response without a
                            // code counts as success here.
                            int code = object.optInt("code");
                            String message = object.optString("message");
                            LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute code=" + code);
                            // Both flags are turned on only when the code is 0 and "data" contains
                            // a "coupon" object. For example, {"code":0,"data":{"coupon":{}}} sets
                            // both, while {"code":0,"data":{}} leaves them unchanged. Nothing in
                            // this method sets them back to false.
                            if (code == 0) {
                                JSONObject redDotData = object.optJSONObject("data");
                                LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute redDotData=" + redDotData);
                                JSONObject jsonObject1 = redDotData.optJSONObject("coupon");
                                LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute jsonObject1=" + jsonObject1);
                                if (jsonObject1 != null) {
                                    LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute jsonObject1!=null");
                                    // 打开红点开关
                                    LeLanConfig.is_admin_dot = true;
                                    LeLanConfig.is_float_ball_dot = true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }

    /**
     * A general-purpose request: params is passed unchanged to InitRequest.requestAllbackinfo, and
     * the result, null included, goes to allbackinfosuccess.
     */
    public static void fetchAllbackInfo(final Map<String, String> params, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress publishProgress, Object... handlers) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackinfo = null;
                        try {
                            allbackinfo = InitRequest.requestAllbackinfo(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackinfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {
                        listener.allbackinfosuccess(allbackinfo);
                    }
                })
                .start();
    }

    /**
     * 实名认证情况查询接口
     */
    public static void queryAuthentication(final Map<String, String> paramsToken, final AuthenticationListener listener) {
        // Sends the caller's map as is, so the caller decides which fields, such as the token, are
        // included. The result goes to getauthenticationsuccess without any check of its code.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<AuthenticationInfo>() {
                    @Override
                    public AuthenticationInfo doInBackground(IPublishProgress progress, Object... handlers) {
                        return loadAuthentication();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private AuthenticationInfo loadAuthentication() {
                        AuthenticationInfo authenticationInfo = null;
                        try {
                            authenticationInfo = InitRequest.queryAuthentication(paramsToken);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return authenticationInfo;
                    }
                })
                .setPostExecute(new IPostExecute<AuthenticationInfo>() {
                    @Override
                    public void onPostExecute(AuthenticationInfo authenticationInfo) {
                        listener.getauthenticationsuccess(authenticationInfo);
                    }
                })
                .start();
    }

    /*
     * 获取SDK时间
     */
    public static void querySdkTime(final Map<String, String> paramsToken, final GetSDKTimeListener listener) {
        // Timestamps are logged before and after the InitRequest call so the request's duration
        // can be read from the log. The response is logged and then forwarded to getTimeSuccess.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<SDKTimeBean>() {
                    @Override
                    public SDKTimeBean doInBackground(IPublishProgress progress, Object... params) {
                        return loadSdkTime();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private SDKTimeBean loadSdkTime() {
                        SDKTimeBean sdkTimeBean = null;
                        try {
                            LeLanLog.d("getSDKTimes doInBackground before times=" + System.currentTimeMillis());
                            sdkTimeBean = InitRequest.getSdkTime(paramsToken);
                            LeLanLog.d("getSDKTimes doInBackground times=" + System.currentTimeMillis());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return sdkTimeBean;
                    }
                })
                .setPostExecute(new IPostExecute<SDKTimeBean>() {
                    @Override
                    public void onPostExecute(SDKTimeBean sdkTimeBean) {
                        // The message is read from the response before the listener runs, so this
                        // step expects a non-null SDKTimeBean.
                        LeLanLog.d("message=" + sdkTimeBean.getMessage());
                        LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                        listener.getTimeSuccess(sdkTimeBean);
                    }
                })
                .start();
    }

    /*
     * 绑定手机的网络请求
     */
    public static void bindPhone(final Map<String, String> paramsToken, final PhoneBindListener listener) {
        // Passes the caller's map to InitRequest.bindPhone and forwards the Bindphone result to
        // phonebindsucces, with no local state changed.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Bindphone>() {
                    @Override
                    public Bindphone doInBackground(IPublishProgress progress, Object... params) {
                        return loadBindphone();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Bindphone loadBindphone() {
                        Bindphone bindphone = null;
                        try {
                            bindphone = InitRequest.bindPhone(paramsToken);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return bindphone;
                    }
                })
                .setPostExecute(new IPostExecute<Bindphone>() {
                    @Override
                    public void onPostExecute(Bindphone bindphone) {
                        listener.phonebindsucces(bindphone);
                    }
                })
                .start();
    }

    /**
     * 刷新token的网络请求
     */
    public static void refreshToken(final Map<String, String> paramsToken, final RefreshTokenListener listener) {
        // Passes the caller's map to InitRequest.refreshToken. The new token is not stored here;
        // the listener receives the RefreshToken object and must persist it itself.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<RefreshToken>() {
                    @Override
                    public RefreshToken doInBackground(IPublishProgress progress, Object... params) {
                        return loadRefreshToken();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private RefreshToken loadRefreshToken() {
                        RefreshToken refreshToken = null;
                        try {
                            refreshToken = InitRequest.refreshToken(paramsToken);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return refreshToken;
                    }
                })
                .setPostExecute(new IPostExecute<RefreshToken>() {
                    @Override
                    public void onPostExecute(RefreshToken refreshToken) {
                        listener.getnewtokensuccess(refreshToken);
                    }
                })
                .start();
    }

    // 注册的网络请求
    public static void registerAccount(final Map<String, String> paramsToken, final Registerlistener registerlistener) {
        // Passes the caller's map to InitRequest.register. Nothing is saved locally, unlike
        // loginAccount, so any follow-up login or storage is left to the listener.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<RegisterInfo>() {
                    @Override
                    public RegisterInfo doInBackground(IPublishProgress publishProgress, Object... handlers) {
                        return loadRegisterInfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private RegisterInfo loadRegisterInfo() {
                        RegisterInfo registerinfo = null;
                        try {
                            registerinfo = InitRequest.register(paramsToken);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return registerinfo;
                    }
                })
                .setPostExecute(new IPostExecute<RegisterInfo>() {
                    @Override
                    public void onPostExecute(RegisterInfo registerinfo) {
                        registerlistener.onRegistersuccess(registerinfo);
                    }
                })
                .start();
    }

    // 重置密码的网络请求
    public static void resetPassword(final Map<String, String> paramsToken, final ResetPwdListener listener) {
        // Passes the caller's map to InitRequest.resetPassword and reports through
        // getresetpswsucceess, the same callback that resetPasswordByCode uses.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<ResetPwdInfo>() {
                    @Override
                    public ResetPwdInfo doInBackground(IPublishProgress progress, Object... handlers) {
                        return loadResetPwdInfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private ResetPwdInfo loadResetPwdInfo() {
                        ResetPwdInfo resetPwdInfo = null;
                        try {
                            resetPwdInfo = InitRequest.resetPassword(paramsToken);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return resetPwdInfo;
                    }
                })
                .setPostExecute(new IPostExecute<ResetPwdInfo>() {
                    @Override
                    public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                        listener.getresetpswsucceess(resetPwdInfo);
                    }
                })
                .start();
    }

    /**
     * Passes the caller's map to InitRequest.scanVerify, logs timing plus the response code and
     * message, then forwards the result to scanVerifySuccess.
     */
    public static void verifyScan(final Map<String, String> paramsToken, final ScanVerifyListener listener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... params) {
                        return loadScanVerify();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadScanVerify() {
                        Allbackinfo allbackInfo = null;
                        try {
                            LeLanLog.d("scanVerify doInBackground before times=" + System.currentTimeMillis());
                            allbackInfo = InitRequest.scanVerify(paramsToken);
                            LeLanLog.d("scanVerify doInBackground times=" + System.currentTimeMillis());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackInfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackInfo) {
                        // The code and message are read before the listener is called, so this
                        // step expects a non-null result.
                        LeLanLog.d("AsynOptionUtils reportStepLog result=" + allbackInfo.getCode());
                        LeLanLog.d("message=" + allbackInfo.getMessage());
                        LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                        listener.scanVerifySuccess(allbackInfo);
                    }
                })
                .start();
    }

    /*
     * 网页支付初始化接口
     */
    public static void initWebPay(final Map<String, String> params, final WebPayInitCallback callback) {
        // Passes the caller's map to InitRequest.initWebPay and hands the WebPayInit result to
        // getpayinitsuccess without examining it.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<WebPayInit>() {
                    @Override
                    public WebPayInit doInBackground(IPublishProgress progress, Object... handlers) {
                        return loadWebPayInit();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private WebPayInit loadWebPayInit() {
                        WebPayInit webPayInit = null;
                        try {
                            webPayInit = InitRequest.initWebPay(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return webPayInit;
                    }
                })
                .setPostExecute(new IPostExecute<WebPayInit>() {
                    @Override
                    public void onPostExecute(WebPayInit webPayInit) {
                        callback.getpayinitsuccess(webPayInit);
                    }
                })
                .start();
    }

    /*
     * 获取公告信息
     */
    public static void obtainAnnouncement(final Map<String, String> params) {
        // Takes no listener. The fetched announcement is published through static state for other
        // code to read, and each call replaces whatever announcement was stored before.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Announcement>() {
                    @Override
                    public Announcement doInBackground(IPublishProgress progress, Object... params1) {
                        return loadAnnouncement();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Announcement loadAnnouncement() {
                        Announcement announcement = null;
                        try {
                            LeLanLog.d("obtainAnnouncement doInBackground before times=" + System.currentTimeMillis());
                            announcement = InitRequest.getAnnouncement(params);
                            LeLanLog.d("obtainAnnouncement doInBackground times=" + System.currentTimeMillis());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return announcement;
                    }
                })
                .setPostExecute(new IPostExecute<Announcement>() {
                    @Override
                    public void onPostExecute(Announcement announcement) {
                        // The code and content are read here, so this step expects a non-null
                        // Announcement.
                        LeLanLog.d("AsynOptionUtils obtainAnnouncement result=" + announcement.getCode());
                        LeLanLog.d("content=" + announcement.getContent());
                        LeLanLog.d("obtainAnnouncement onPostExecute times=" + System.currentTimeMillis());
                        // The same object is stored both in LeLanConfig.announcement and on the
                        // LeLanSDK instance, so readers of either see the latest fetch.
                        LeLanConfig.announcement = announcement;
                        LeLanSDK.getInstance().setAccouncement(announcement);
                    }
                })
                .start();
    }

    /*
     * 向后台服务器汇报在线时间的网络请求
     */
    public static void setSdkOnlineTime(final Map<String, String> params, final AllbackinfoListener listener) {
        // Passes the caller's map to InitRequest.setSdkOnlineTime with timing logs around the
        // call, then logs the message and forwards the result to allbackinfosuccess.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... params1) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackInfo = null;
                        try {
                            LeLanLog.d("setSDKOnlineTime doInBackground before times=" + System.currentTimeMillis());
                            allbackInfo = InitRequest.setSdkOnlineTime(params);
                            LeLanLog.d("setSDKOnlineTime doInBackground times=" + System.currentTimeMillis());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackInfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackInfo) {
                        LeLanLog.d("message=" + allbackInfo.getMessage());
                        listener.allbackinfosuccess(allbackInfo);
                    }
                })
                .start();
    }

    /**
     * 根据code重置密码
     */
    public static void resetPasswordByCode(final Map<String, String> paramsToken, final ResetPwdListener listener) {
        // Mirrors resetPassword but calls InitRequest.resetPasswordByCode. Both report through
        // getresetpswsucceess, so a shared listener cannot tell which request produced the result.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<ResetPwdInfo>() {
                    @Override
                    public ResetPwdInfo doInBackground(IPublishProgress progress, Object... handlers) {
                        return loadResetPwdInfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private ResetPwdInfo loadResetPwdInfo() {
                        ResetPwdInfo resetPwdInfo = null;
                        try {
                            resetPwdInfo = InitRequest.resetPasswordByCode(paramsToken);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return resetPwdInfo;
                    }
                })
                .setPostExecute(new IPostExecute<ResetPwdInfo>() {
                    @Override
                    public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                        listener.getresetpswsucceess(resetPwdInfo);
                    }
                })
                .start();
    }

    /**
     * 汇报步骤日志，无回调
     */
    public static void reportStepLog(final Map<String, String> params) {
        // Takes no listener. The server's reply is only written to the log, so callers get no
        // signal whether the report was accepted.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... params1) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackInfo = null;
                        try {
                            LeLanLog.d("reportStepLog doInBackground before times=" + System.currentTimeMillis());
                            allbackInfo = InitRequest.reportStepLog(params);
                            LeLanLog.d("reportStepLog doInBackground times=" + System.currentTimeMillis());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackInfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackInfo) {
                        LeLanLog.d("AsynOptionUtils reportStepLog result=" + allbackInfo.getCode());
                        LeLanLog.d("message=" + allbackInfo.getMessage());
                        LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                    }
                })
                .start();
    }

    /*
     * 获取玩家扫码认证信息
     */
    public static void queryScanVerify(final Map<String, String> paramsToken, final AllbackinfoListener listener) {
        // Passes the caller's map to InitRequest.queryScanVerify. Its log lines use the same
        // "scanVerify" text as verifyScan, so the two requests look alike in the log.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... handlers) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackInfo = null;
                        try {
                            LeLanLog.d("scanVerify doInBackground before times=" + System.currentTimeMillis());
                            allbackInfo = InitRequest.queryScanVerify(paramsToken);
                            LeLanLog.d("scanVerify doInBackground times=" + System.currentTimeMillis());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return allbackInfo;
                    }

                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackInfo) {
                        LeLanLog.d("message=" + allbackInfo.getMessage());
                        listener.allbackinfosuccess(allbackInfo);
                    }
                })
                .start();
    }

    /**
     * 查询支付订单
     */
    public static void queryPayOrder(final Map<String, String> paramsToken, final AllbackinfoListener listener) {
        // Catches every Exception, not only UnsupportedEncodingException, so any failure inside
        // InitRequest.queryPayOrder becomes a null result instead of propagating out of the task.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress progress, Object... handlers) {
                        return loadAllbackinfo();
                    }

                    // 在后台线程执行，不能直接操作UI线程
                    private Allbackinfo loadAllbackinfo() {
                        Allbackinfo allbackinfo = null;
                        try {
                            LeLanLog.d("queryPayOrder doInBackground before times = " + System.currentTimeMillis());
                            allbackinfo = InitRequest.queryPayOrder(paramsToken);
                            LeLanLog.d("queryPayOrder doInBackground after times = " + System.currentTimeMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return allbackinfo;
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {
                        // This is the one method that separates a null result, sending it to
                        // allbackinfoerror. allbackinfosuccess is therefore only ever called here
                        // with a non-null Allbackinfo.
                        if (allbackinfo == null) {
                            listener.allbackinfoerror();
                            return;
                        }
                        listener.allbackinfosuccess(allbackinfo);
                    }
                })
                .start();
    }
}
