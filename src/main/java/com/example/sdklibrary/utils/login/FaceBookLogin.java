/*
 * Wraps Facebook login: the constructor registers a result callback on the shared LoginManager,
 * and login() clears any current token before starting a read-permission login. The host must
 * forward activity results through getCallbackManager() so that callback fires. On success the
 * access token goes to getLoginInfo, which asks the Graph API for the user's profile
 * asynchronously and hands id, name, gender, email and locale to the FacebookListener. Cancel and
 * error go to fackbookLoginFail with a localized message, so setFacebookListener should be called
 * before login().
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.os.Bundle;

import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * facebook登录模块
 */
public class FaceBookLogin {

    /**
     * Activity that starts the login and is used to look up localized failure messages.
     */
    private Activity activity;

    private CallbackManager callbackManager;//facebook的回调
    private LoginManager loginManager;//facebook管理类
    private List<String> permissions;//权限
    private FacebookListener facebookListener;//监听类

    public FaceBookLogin(final Activity activity) {
        this.activity = activity;
        // Results reach the callback registered below only when the host passes its
        // onActivityResult data to this manager through getCallbackManager().
        callbackManager = CallbackManager.Factory.create();
        getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                getLoginInfo(accessToken);
            }

            @Override
            public void onCancel() {
                // The cancel message is looked up by key through LanguageUtils in the activity's
                // language.
                facebookListener.fackbookLoginFail(LanguageUtils.lanuage(activity, "syhw_cancel_login"));//"取消登录"
            }

            @Override
            public void onError(FacebookException error) {
                // The detailed message is logged only when present; the listener gets the
                // localized failure text with the SDK message appended.
                if (error != null && error.getMessage() != null) {
                    LeLanLog.e("facebook login" + error.getMessage());
                }
                facebookListener.fackbookLoginFail(LanguageUtils.lanuage(activity, "syhw_login_failure") + error.getMessage());//登录失败
            }
        });
        // Only the public profile permission is requested at login.
        permissions = Arrays.asList("public_profile");
    }

    /**
     * Lazily fetches the SDK's shared LoginManager, so the constructor, login() and logout() all
     * work on the same instance.
     */
    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Runs a Graph "me" request for the given token; the callback fires later, and only a non-null
     * JSON body leads to facebookLoginSuccess.
     */
    public void getLoginInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    LeLanLog.e("response" + response.toString());
                    // optString returns an empty string for a missing field, so an absent gender
                    // or email reaches the listener as empty text rather than null.
                    String userId = object.optString("id");//用户ID
                    String userName = object.optString("name");//昵称
                    String sex = object.optString("gender");//性别
                    String account = object.optString("email");//邮箱
                    JSONObject pitureObject = object.optJSONObject("picture");
                    JSONObject dataObject = pitureObject.optJSONObject("data");
                    String imgUrl = dataObject.optString("url");//头像链接
                    String locale = object.optString("locale");// 国家
                    if (facebookListener != null)
                        facebookListener.facebookLoginSuccess(userId, userName, sex, account, locale);
                }
            }
        });
        Bundle parameters = new Bundle();
        // The fields parameter selects which profile fields the response carries; onCompleted
        // reads only some of them.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name,token_for_business,ids_for_business");
        /* make the API call */
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Logs out first when a token is already present, so every call goes through a fresh login and
     * ends in the registered callback.
     */
    public void login() {
        if (AccessToken.getCurrentAccessToken() != null) {
            logout();
        }
        getLoginManager().logInWithReadPermissions(activity, permissions);
    }

    public void logout() {
        getLoginManager().logOut();
    }

    public void setFacebookListener(FacebookListener facebookListener) {
        this.facebookListener = facebookListener;
    }

    /**
     * Receives the login outcome: Graph profile fields on success, a localized reason on failure.
     */
    public interface FacebookListener {
        void facebookLoginSuccess(String fbLoginId, String fbUserName, String fbSex, String fbAccpunt, String locale);

        void fackbookLoginFail(String error);
    }
}
