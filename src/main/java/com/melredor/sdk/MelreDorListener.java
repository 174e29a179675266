/*
 * Declares the callbacks a game implements to hear from the SDK: generic result codes, init,
 * login, account switch, logout, the verified login token and payment results. It also lets the
 * SDK pull a bitmap from the game and hand it a screen-capture callback.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/** The game's callbacks from the SDK (MLSDK.setSDKListener). */
public interface MelreDorListener {
    void onResult(int code, String msg);

    void onInitResult(MLInitResult result);

    void onLoginResult(Map result);

    void onSwitchAccount();

    void onSwitchAccount(Map result);

    void onLogout();

    void onAuthResult(MelreDorToken token);

    void onPayResult(MLPayResult result);

    void onCustomData(String data);

    Bitmap onBitmap();

    void onScreenCapturer(IScreenCapturerCallBack callBack);
}
