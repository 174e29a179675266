/*
 * Starts LINE login and turns its result into callbacks. login stores the callback, reads the
 * channel id from localized resources, and picks app-to-app login when the LINE app package is
 * installed or web login otherwise. It then starts the login with LINE_REQUEST_CODE. The host
 * passes activity results to onActivityResult, which reads the login result and calls onSuccess,
 * onCancel or onFailure on the stored callback. The class is a lazily created singleton, so the
 * callback it holds is the one from the latest login call.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

/**
 * line登录模块
 */
public class LineUtils {
    private final static String TAG = "LineUtils";
    private static LineUtils lineUtils;
    /**
     * Request code for the login activity; onActivityResult returns early for every other code.
     */
    public static final int LINE_REQUEST_CODE = 100055;
    private LineLoginCallBack mLineLoginCallBack;

    private LineUtils() {
    }

    public static LineUtils getInstance() {
        if (lineUtils == null) {
            synchronized (LineUtils.class) {
                if (lineUtils == null) {
                    lineUtils = new LineUtils();
                }
            }
        }
        return lineUtils;
    }


    public interface LineLoginCallBack {
        /**
         * line登录成功回调
         * @param lineLoginResult
         */
        void onSuccess(LineLoginResult lineLoginResult);

        /**
         * line登录取消
         */
        public void onCancel();

        /**
         * line登录失败回调
         * @param error
         */
        public void onFailure(String error);
    }

    /**
     * 检查手机是否安裝某个apk
     *
     * @param packageName
     * @return
     */
    public boolean checkApkExist(Context context, String packageName) {


        // A null package name counts as not installed.
        if (packageName == null) {
            return false;
        }


        try {
            PackageManager pm = context.getPackageManager();
            // getApplicationInfo throws when the package isn't found, so reaching the return means
            // it exists; any exception counts as not installed.
            pm.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            LeLanLog.e(TAG, "没有找到app");
            return false;
        }
    }

    /**
     * line登录
     *
     * @param activity
     */
    public void login(final Activity activity, LineLoginCallBack lineLoginCallBack) {
        this.mLineLoginCallBack = lineLoginCallBack;
        Intent loginIntent = null;

        String channelID = LanguageUtils.lanuage(activity, "line_channelId");

        // An empty channel id stops the login with a toast, and no callback is called.
        if (TextUtils.isEmpty(channelID)) {
            ToastUtil.showInfo(activity, "配置参数不能为空");
            return;
        }
        // Only the profile scope is requested.
        LineAuthenticationParams lineAuthenticationParams = new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE))
                .build();
        if (checkApkExist(activity, "jp.naver.line.android")) {
            LeLanLog.d(TAG, "Login-App-to-App");
            // App-to-App login
            loginIntent = LineLoginApi.getLoginIntent(activity, channelID, lineAuthenticationParams);
        } else {
            LeLanLog.d(TAG, "Login-web");
            // Web login
            loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(activity, channelID, lineAuthenticationParams);
        }

        // The result comes back to the activity's onActivityResult, which must forward it to this
        // class's onActivityResult.
        activity.startActivityForResult(loginIntent, LINE_REQUEST_CODE);
    }

    /**
     * 成功获取用户信息后在调用onActivityResult方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LINE_REQUEST_CODE) {
            Log.e(TAG, "Unsupported Request");
            return;
        }


        // LineLoginResult
        try {
            // Any exception raised while reading the result, or thrown inside a callback, lands in
            // the catch and reaches onFailure with the exception's message.
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            LeLanLog.e(TAG, "msg=" + result.getErrorData().getMessage());
            // SUCCESS passes the whole result to the callback and CANCEL calls onCancel; every
            // other response code is reported as a failure with the error data's text.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    // Login successful
                    LeLanLog.d(TAG, "loginSuccess");
                    if (null != mLineLoginCallBack) {
                        mLineLoginCallBack.onSuccess(result);
                    }
                    break;
                case CANCEL:
                    // Login canceled by user
                    if (null != mLineLoginCallBack) {
                        mLineLoginCallBack.onCancel();
                    }
                    LeLanLog.e(TAG, "LINE Login Canceled by user!!");
                    LeLanLog.e(TAG, "msg=" + result.getErrorData().getMessage());
                    break;
                default:
                    // Login canceled due to other error
                    if (null != mLineLoginCallBack) {
                        mLineLoginCallBack.onFailure(result.getErrorData().toString());
                    }
                    LeLanLog.e(TAG, "Login FAILED!" + result.getErrorData().toString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mLineLoginCallBack) {
                mLineLoginCallBack.onFailure(e.getMessage());
            }
        }
    }
}
