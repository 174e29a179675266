/*
 * Success-only callback handing LoginData to onFacebookLoginSuccess; no failure method is
 * declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

public interface FacebookLoginListener {
    void onFacebookLoginSuccess(LoginData loginData);
}
