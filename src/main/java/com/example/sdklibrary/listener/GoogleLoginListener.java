/*
 * Success-only callback handing LoginData to onGoogleLoginSuccess; no failure method is declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

public interface GoogleLoginListener {
    void onGoogleLoginSuccess(LoginData loginData);
}
