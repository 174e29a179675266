/*
 * Static entry points for verification codes, phone and third-party binding, token refresh,
 * real-name checks, logins and payment lookups, each of which runs one server request on a
 * LeLanAsyncTask. Every method sets a background step that passes a parameter map to a single
 * WebServerApi2 call. It also sets a post step that casts the result and hands it to the caller's
 * listener, and then calls start(). An UnsupportedEncodingException in the background step is
 * printed and becomes a null result. The login methods also act on a response with code 0: they
 * set LeLanConfig.is_real, save a SelectPhone record through UserUtils and only then call the
 * listener, which receives the response whatever its code.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.network.WebServerApi2;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.bean.MyCardAuthCodeBean;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.AuthenticationListener;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.example.sdklibrary.listener.BindingWithThirdAccountListener;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.MolBackInfo;
import com.example.sdklibrary.listener.MyCardAuthCodeListener;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method is static and returns void, so results reach the caller only through the listener
 * it passes in.
 */
public class AsyncAccountApi {

    /**
     * login compares its login_type with this value; 0 selects the branch that saves the name and
     * password entries of the request map into the local record.
     */
    public static final int LOGIN_TYPE_DEFAULT = 0;
    // read by callers only to have this class loaded before their tasks start
    public static int requestCode;
    public static int state;
    public static int requestType;


    /**
     * Asks the server to send a verification code by SMS; the request map is built here, so the
     * caller supplies only the number and the type.
     */
    public static void requestSmsCode(String phone_number, int sms_type, SmsCodelistener codelistener) {
        Map params = new HashMap();
        // The int type goes through LeLanConfig.getsms_type, so the request carries the mapped
        // value rather than the raw number.
        params.put("sms_type", LeLanConfig.getsms_type(sms_type));
        //手机号码
        params.put("phone_number", phone_number);
        // The anonymous steps capture params and codelistener; both map entries are in place
        // before start() is reached.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public Allbackinfo doInBackground(IPublishProgress publishProgress, Object... voids) {
                                // Stays null if getSpecialVerifyCode throws
                                // UnsupportedEncodingException, and that null is what the post
                                // step receives.
                                Allbackinfo backInfo = null;
                                try {
                                    backInfo = WebServerApi2.getSpecialVerifyCode(params);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return backInfo;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                // The cast matches the Allbackinfo returned by the background
                                // step; null passes through unchanged, so ongetsmscodesuccess must
                                // accept null.
                                Allbackinfo allbackinfo = (Allbackinfo) object;
                                codelistener.ongetsmscodesuccess(allbackinfo);
                            }
                        }
                )
                .start();
    }

    /**
     * Binds a phone number using the caller's map as given, without copying or adding entries.
     */
    public static void bindPhone(Map<String, String> mapbindphone, PhoneBindListener bindphonelostener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public Bindphone doInBackground(IPublishProgress publishProgress, Object... voids) {
                                Bindphone bindphone = null;
                                try {
                                    bindphone = WebServerApi2.bindPhone(mapbindphone);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return bindphone;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                Bindphone bindphone = (Bindphone) object;
                                // Called whatever the bind result is, including null after an
                                // encoding failure; the listener has to inspect the Bindphone to
                                // learn the outcome.
                                bindphonelostener.phonebindsucces(bindphone);
                            }
                        }
                )
                .start();
    }


    /**
     * Same background and post pattern as the other methods, but with the named
     * AccountRegisterTask and AccountRegisterCallback classes instead of anonymous ones; the map
     * goes to the task untouched.
     */
    public static void registerAccount(Map accountParams, AccountRegisterLister listener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new AccountRegisterTask(accountParams))
                .setPostExecute(new AccountRegisterCallback(listener))
                .start();
    }

    /**
     * Requests a new token with the caller's map and delivers the RefreshToken to
     * getnewtokensuccess as is. Nothing is written to LeLanConfig or UserUtils here, so storing
     * the new token is left to the listener.
     */
    public static void refreshToken(Map<String, String> mapbindphone, RefreshTokenListener refreshtokenlostener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public RefreshToken doInBackground(IPublishProgress publishProgress, Object... voids) {
                                RefreshToken token = null;
                                try {
                                    token = WebServerApi2.refreshToken(mapbindphone);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return token;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                RefreshToken token = (RefreshToken) object;
                                refreshtokenlostener.getnewtokensuccess(token);
                            }
                        }
                )
                .start();
    }

    /**
     * Sends the map to WebServerApi2.realNameAuth and hands the AuthenticationInfo, or null after
     * an encoding failure, to getauthenticationsuccess without checking it.
     */
    public static void authenticate(Map<String, String> map, AuthenticationListener authenticationListener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public AuthenticationInfo doInBackground(IPublishProgress publishProgress, Object... voids) {
                                AuthenticationInfo authenticationInfo = null;
                                try {
                                    authenticationInfo = WebServerApi2.realNameAuth(map);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return authenticationInfo;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                AuthenticationInfo authenticationInfo = (AuthenticationInfo) object;
                                authenticationListener.getauthenticationsuccess(authenticationInfo);
                            }
                        }
                )
                .start();
    }

    /**
     * Links a third-party account through WebServerApi2.bindThirdAccount. The BindingAccount
     * result goes to onBindingSuccess whatever it holds, so the listener must read the outcome
     * from the bean.
     */
    public static void bindThirdAccount(Map<String, String> params, BindingWithThirdAccountListener bindingWithThirdAccountListener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public BindingAccount doInBackground(IPublishProgress publishProgress, Object... voids) {
                                BindingAccount bindingEmail = null;
                                try {
                                    bindingEmail = WebServerApi2.bindThirdAccount(params);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return bindingEmail;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                BindingAccount bindingWithThirdAccountListener1 = (BindingAccount) object;
                                bindingWithThirdAccountListener.onBindingSuccess(bindingWithThirdAccountListener1);
                            }
                        }
                )
                .start();
    }

    /**
     * Email counterpart of requestSmsCode: it uses the same sms_type mapping, puts the address
     * under the email key and calls getVerifyCodeWithEmail. The result is reported through the
     * email listener's ongetsmscodesuccess.
     */
    public static void requestEmailCode(String email, int sms_type, EmailCodeListener emailCodelistener) {
        Map params = new HashMap();
        params.put("sms_type", LeLanConfig.getsms_type(sms_type));
        //邮箱
        params.put("email", email);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public Allbackinfo doInBackground(IPublishProgress publishProgress, Object... voids) {
                                Allbackinfo backInfo = null;
                                try {
                                    backInfo = WebServerApi2.getVerifyCodeWithEmail(params);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return backInfo;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                Allbackinfo allbackinfo = (Allbackinfo) object;
                                emailCodelistener.ongetsmscodesuccess(allbackinfo);
                            }
                        }
                )
                .start();
    }

    /**
     * Logs in with a Facebook identity, sending only oauth_id and nickname. On success the local
     * login record is built from the response plus these two arguments and saved before the
     * listener is called.
     */
    public static void loginWithFacebook(Context context, String oauth_id, String nickname, FacebookLoginListener facebookloginlistener) {
        Map params = new HashMap();
        params.put("oauth_id", oauth_id);
        params.put("nickname", nickname);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public LoginData doInBackground(IPublishProgress publishProgress, Object... voids) {
                                LoginData loginData = null;
                                try {
                                    loginData = WebServerApi2.facebookLogin(params);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return loginData;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {

                                // object is the LoginData from facebookLogin; its code alone
                                // decides whether any local state changes.
                                LoginData data = (LoginData) object;

                                int code = data.getCode();
                                String msg = data.getMessage();

                                // Code 0 means the server accepted the login; any other code skips
                                // every local change and goes straight to the listener.
                                if (code == 0) {
                                    // is_real is set to true only on this success path, before the
                                    // record is saved.
                                    LeLanConfig.is_real = true;
                                    Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                                    LoginData.DataBean dataBean = data.getData();
                                    // The oauth id is written back into the response, so the
                                    // listener, which receives this same object, can read it from
                                    // the data bean.
                                    data.getData().setOauthId(oauth_id);
                                    SelectPhone selectPhone = new SelectPhone();
                                    selectPhone.setAccount_id(dataBean.getAccount_id());
                                    selectPhone.setOauth_id(oauth_id);
                                    selectPhone.setNickname(nickname);
                                    selectPhone.setName(dataBean.getName());
                                    selectPhone.setUser_type(dataBean.getUser_type());
                                    selectPhone.setToken(dataBean.getToken());
                                    // Stored in whole minutes since the epoch: integer division
                                    // drops the remainders, so 125,999 ms becomes 125 s and then 2
                                    // minutes.
                                    selectPhone.setLast_login_time((System.currentTimeMillis()) / 1000 / 60);
                                    // The saved record has no password for this login type;
                                    // account id, name, user type and token come from the
                                    // response, while oauth id and nickname come from the
                                    // arguments.
                                    UserUtils.getInstance().saveLoginData(context, selectPhone);

                                    Map bindparems = new HashMap();
                                    bindparems.put("token", dataBean.getToken());

                                    facebookloginlistener.onFacebookLoginSuccess(data);

                                } else {
                                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                                    // The listener gets the same callback as on success, and the
                                    // non-zero code in the response is what tells it the login
                                    // failed.
                                    facebookloginlistener.onFacebookLoginSuccess(data);
                                }

                            }
                        }
                )
                .start();
    }

    /**
     * Logs in with a caller-built map whose contents depend on login_type, which is also passed to
     * WebServerApi2.login. On code 0 it may update LeLanConfig.login_token and saves a SelectPhone
     * record whose name and password source depends on the type.
     */
    public static void login(final Context context, final Map<String, String> parms, final int login_type, final Loginlistener loginlistener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public LoginData doInBackground(IPublishProgress iPublishProgress, Object... voids) {
                                LoginData loginData = null;
                                try {
                                    // login_type travels with the map so WebServerApi2.login can
                                    // shape the request; the same value later picks the branch
                                    // that fills in name and password.
                                    loginData = WebServerApi2.login(parms, login_type);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return loginData;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                LoginData loginData = (LoginData) object;
                                int code = loginData.getCode();
                                String msg = loginData.getMessage();
                                if (code == 0) {
                                    LeLanConfig.is_real = true;
                                    // login_token is replaced only when the response has data with
                                    // a non-empty token, so an empty or missing token leaves the
                                    // previous value in place.
                                    if (loginData.getData() != null) {

                                        if (!TextUtils.isEmpty(loginData.getData().getToken())) {
                                            LeLanConfig.login_token = loginData.getData().getToken();
                                        }
                                    }
                                    Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                                    LoginData.DataBean dataBean = loginData.getData();
                                    // Account id, nickname, user type, token and the login minute
                                    // come from the response; name and password are filled in
                                    // below depending on the type.
                                    SelectPhone selectPhone = new SelectPhone();
                                    selectPhone.setAccount_id(dataBean.getAccount_id());
                                    selectPhone.setNickname(dataBean.getNickName());
                                    selectPhone.setUser_type(dataBean.getUser_type());
                                    selectPhone.setToken(dataBean.getToken());
                                    selectPhone.setLast_login_time((System.currentTimeMillis()) / 1000 / 60);

                                    //账号登录
                                    if (login_type == LOGIN_TYPE_DEFAULT) {
                                        selectPhone.setName(parms.get("name"));
                                        selectPhone.setPassword(parms.get("password"));
                                    } else if (login_type == 3) {
                                        List<SelectPhone> phoneInfoList = UserUtils.getInstance().getSelectPhoneList(LeLanSDK.getInstance().getContext());
                                        for (int i = 0; i < phoneInfoList.size(); i++) {
                                            SelectPhone phoneInfo1 = phoneInfoList.get(i);
                                            String name = phoneInfo1.getName();
                                            if (dataBean.getAccount_id().equals(phoneInfoList.get(i).getAccount_id())) {
                                                selectPhone.setName(phoneInfoList.get(i).getName());
                                                selectPhone.setPassword(phoneInfoList.get(i).getPassword());
                                            }
                                        }
                                    }
                                    // Saved on every code 0 response; login types other than 0 and
                                    // 3 save the record without a name or password.
                                    UserUtils.getInstance().saveLoginData(context, selectPhone);
                                    loginlistener.onLoginSuccess(loginData);
                                } else {
                                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                                    // Same callback as on success, so the listener must check
                                    // getCode() to tell a rejected login from an accepted one.
                                    loginlistener.onLoginSuccess(loginData);
                                }
                            }
                        }
                )

                .start();
    }

    /**
     * Sends oauth_id, nickname and the login_type string, under the user_type key, to
     * WebServerApi2.otherAccountRegister. The success handling matches loginWithGoogleToken, which
     * calls googleLogin instead and sends no user_type.
     */
    public static void loginWithGoogle(Context context, String login_type, String oauth_id, String nickname, GoogleLoginListener googleloginlistener) {
        Map params = new HashMap();

        params.put("oauth_id", oauth_id);
        // login_type is a String here and is sent as user_type, unlike the int login_type of
        // login.
        params.put("user_type", login_type);
        params.put("nickname", nickname);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public LoginData doInBackground(IPublishProgress publishProgress, Object... voids) {
                                LoginData loginData = null;
                                try {

                                    loginData = WebServerApi2.otherAccountRegister(params);

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return loginData;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {

                                LoginData data = (LoginData) object;

                                int code = data.getCode();
                                String msg = data.getMessage();

                                if (code == 0) {
                                    LeLanConfig.is_real = true;
                                    Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                                    LoginData.DataBean dataBean = data.getData();
                                    // As in the Facebook path, the oauth id is put into the
                                    // response data the listener will receive.
                                    data.getData().setOauthId(oauth_id);
                                    SelectPhone selectPhone = new SelectPhone();
                                    selectPhone.setAccount_id(dataBean.getAccount_id());
                                    selectPhone.setOauth_id(oauth_id);
                                    selectPhone.setName(dataBean.getName());
                                    selectPhone.setNickname(nickname);
                                    // context must be an Activity here because it is cast. The
                                    // password is whatever UserUtils holds for this account id, so
                                    // a stored password is kept in the new record.
                                    selectPhone.setPassword(UserUtils.getInstance().getUserPassword((Activity) context, dataBean.getAccount_id()));
                                    selectPhone.setUser_type(dataBean.getUser_type());
                                    selectPhone.setToken(dataBean.getToken());
                                    selectPhone.setLast_login_time((System.currentTimeMillis()) / 1000 / 60);
                                    UserUtils.getInstance().saveLoginData(context, selectPhone);

                                    googleloginlistener.onGoogleLoginSuccess(data);

                                } else {
                                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                                    // The listener is called with the response even when the code
                                    // is non-zero, and nothing is saved in that case.
                                    googleloginlistener.onGoogleLoginSuccess(data);
                                }

                            }
                        }
                )
                .start();
    }

    /**
     * Logs in through WebServerApi2.googleLogin with only oauth_id and nickname. On code 0 it
     * saves the same record fields as loginWithGoogle, including the password looked up by account
     * id.
     */
    public static void loginWithGoogleToken(Context context, String oauth_id, String nickname, GoogleLoginListener loginlistener) {
        Map params = new HashMap();
        params.put("oauth_id", oauth_id);
        params.put("nickname", nickname);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public LoginData doInBackground(IPublishProgress publishProgress, Object... voids) {
                                LoginData loginData = null;
                                try {
                                    loginData = WebServerApi2.googleLogin(params);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return loginData;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {

                                LoginData data = (LoginData) object;

                                int code = data.getCode();
                                String msg = data.getMessage();

                                if (code == 0) {
                                    LeLanConfig.is_real = true;
                                    Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                                    LoginData.DataBean dataBean = data.getData();
                                    data.getData().setOauthId(oauth_id);
                                    SelectPhone selectPhone = new SelectPhone();
                                    selectPhone.setAccount_id(dataBean.getAccount_id());
                                    selectPhone.setOauth_id(oauth_id);
                                    selectPhone.setName(dataBean.getName());
                                    selectPhone.setNickname(nickname);
                                    // Same Activity cast as in loginWithGoogle, so a non-Activity
                                    // context fails here on the success path.
                                    selectPhone.setPassword(UserUtils.getInstance().getUserPassword((Activity) context, dataBean.getAccount_id()));
                                    selectPhone.setUser_type(dataBean.getUser_type());
                                    selectPhone.setToken(dataBean.getToken());
                                    selectPhone.setLast_login_time((System.currentTimeMillis()) / 1000 / 60);
                                    UserUtils.getInstance().saveLoginData(context, selectPhone);

                                    loginlistener.onGoogleLoginSuccess(data);

                                } else {
                                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                                    // A non-zero code reaches the same listener method, with no
                                    // local record written.
                                    loginlistener.onGoogleLoginSuccess(data);
                                }

                            }
                        }
                )
                .start();
    }


    /**
     * Asks WebServerApi2.judgeBinding which accounts are bound for the given map, and passes the
     * list bean, or null after an encoding failure, to bindingAccountListSuccess.
     */
    public static void fetchBindingAccounts(Map<String, String> params, BindingAccountListListener bindingaccountlistlistener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public BindingAccountListBean doInBackground(IPublishProgress publishProgress, Object... voids) {
                                BindingAccountListBean bindingAccountListBean = null;
                                try {
                                    bindingAccountListBean = WebServerApi2.judgeBinding(params);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return bindingAccountListBean;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                BindingAccountListBean bindingAccountListBean = (BindingAccountListBean) object;
                                bindingaccountlistlistener.bindingAccountListSuccess(bindingAccountListBean);
                            }
                        }
                )
                .start();
    }

    /**
     * Checks an order through WebServerApi2.checkOrder. It shares allbackinfosuccess with
     * getAllbackInfo, so the listener cannot tell from the callback which request produced the
     * result.
     */
    public static void queryAllbackInfo(Map<String, String> allbackparams, AllbackinfoListener allbackinfoListener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public Allbackinfo doInBackground(IPublishProgress publishProgress, Object... voids) {
                                Allbackinfo allbackinfo = null;
                                try {
                                    allbackinfo = WebServerApi2.checkOrder(allbackparams);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return allbackinfo;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                Allbackinfo allbackinfo1 = (Allbackinfo) object;
                                allbackinfoListener.allbackinfosuccess(allbackinfo1);
                            }
                        }
                )
                .start();
    }

    /**
     * Same shape as queryAllbackInfo, but the background step calls WebServerApi2.mycardPayResult
     * instead of checkOrder.
     */
    public static void getAllbackInfo(Map<String, String> allbackparams, AllbackinfoListener allbackinfoListener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public Allbackinfo doInBackground(IPublishProgress publishProgress, Object... voids) {
                                Allbackinfo allbackinfo = null;
                                try {
                                    allbackinfo = WebServerApi2.mycardPayResult(allbackparams);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return allbackinfo;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                Allbackinfo allbackinfo1 = (Allbackinfo) object;
                                allbackinfoListener.allbackinfosuccess(allbackinfo1);
                            }
                        }
                )
                .start();
    }

    /**
     * Calls WebServerApi2.getMolUrl with the payment map and hands the MolPayBean, null included,
     * to molBackInfoSuccess; no local state is touched.
     */
    public static void submitMolPayment(Map<String, String> molparams, MolBackInfo borbackinfo) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public MolPayBean doInBackground(IPublishProgress publishProgress, Object... voids) {
                                MolPayBean molPayBean = null;
                                try {
                                    molPayBean = WebServerApi2.getMolUrl(molparams);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return molPayBean;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                MolPayBean molPayBean = (MolPayBean) object;
                                borbackinfo.molBackInfoSuccess(molPayBean);
                            }
                        }
                )
                .start();
    }

    /**
     * Unlike the raw-typed methods above, this one types the builder as Void, Integer and
     * MyCardAuthCodeBean, so no cast is needed and the post step splits success from failure with
     * a null check.
     */
    public static void getMyCardAuthCode(Map<String, String> params, MyCardAuthCodeListener listener) {
        LeLanAsyncTask.<Void, Integer, MyCardAuthCodeBean>newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, MyCardAuthCodeBean>() {
                    @Override
                    public MyCardAuthCodeBean doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                        try {
                            return WebServerApi2.getMyCardAuthCode(params);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // This null is the failure signal the post step looks for.
                            return null;
                        }
                    }
                })
                .setPostExecute(new IPostExecute<MyCardAuthCodeBean>() {
                    @Override
                    public void onPostExecute(MyCardAuthCodeBean bean) {
                        // A null bean, from an encoding failure or a null return from
                        // getMyCardAuthCode, goes to getAuthCodeFail instead of the success
                        // method.
                        if (bean != null) {
                            listener.getAuthCodeSuccess(bean);
                        } else {
                            listener.getAuthCodeFail();
                        }
                    }
                })
                .start();
    }

    /**
     * Logs in through WebServerApi2.deviceLogin with the caller's map. Unlike login, it leaves
     * LeLanConfig.login_token unchanged and stores no name, nickname or password.
     */
    public static void loginByToken(Context context, Map<String, String> parms,  Loginlistener loginlistener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(
                        new IDoInBackground() {
                            @Override
                            public LoginData doInBackground(IPublishProgress iPublishProgress, Object... voids) {
                                LoginData loginData = null;
                                try {
                                    loginData = WebServerApi2.deviceLogin(parms);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                return loginData;
                            }
                        }
                )
                .setPostExecute(
                        new IPostExecute() {
                            @Override
                            public void onPostExecute(Object object) {
                                LoginData loginData = (LoginData) object;
                                int code = loginData.getCode();
                                String msg = loginData.getMessage();
                                if (code == 0) {
                                    LeLanConfig.is_real = true;
                                    Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                                    LoginData.DataBean dataBean = loginData.getData();
                                    // Only account id, user type, token and the login minute are
                                    // set on this record before it is saved.
                                    SelectPhone selectPhone = new SelectPhone();
                                    selectPhone.setAccount_id(dataBean.getAccount_id());
                                    selectPhone.setUser_type(dataBean.getUser_type());
                                    selectPhone.setToken(dataBean.getToken());
                                    selectPhone.setLast_login_time((System.currentTimeMillis()) / 1000 / 60);

                                    UserUtils.getInstance().saveLoginData(context, selectPhone);
                                    loginlistener.onLoginSuccess(loginData);
                                } else {
                                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                                    // Same callback as on success, so the listener must check the
                                    // code to see whether the login failed.
                                    loginlistener.onLoginSuccess(loginData);
                                }
                            }
                        }
                )

                .start();
    }

}
