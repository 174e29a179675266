/*
 * Callbacks for SDK events; every method except onSwitch carries an int code and a message, and
 * onPlaySuccess also passes LeLanPayParams.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LeLanPayParams;

public interface ILeLanSDKListener {
    void onSwitch();

    /**
     * Login hands over leLanSdkUid, leLanSdkToken and leLanSdkPhone plus three boolean flags.
     */
    void onLoginSuccess(int code, String message, String leLanSdkUid, String leLanSdkToken,
                        String leLanSdkPhone, boolean isRegister, boolean isAdult,boolean isSdkRealName);

    void onPlaySuccess(int code, String message, LeLanPayParams params);

    void onResult(int code, String message);

    void onExit(int code, String message);

    void onInitSuccess(int code,String message);

    void onBindingSuccess(int code,String message);
}
