/*
 * Login result callback: LoginData on success, a message on failure via onLonginFailed.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

public interface Loginlistener {
    void onLoginSuccess(LoginData loginData);
    void onLonginFailed(String msg);
}
