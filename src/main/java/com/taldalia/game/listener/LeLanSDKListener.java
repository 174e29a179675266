package com.taldalia.game.listener;

import com.example.sdklibrary.bean.Announcement;

/** What the domestic LeLanSDK reports to the game. */
public interface LeLanSDKListener {
    /** code 1: init succeeded (the server's switches are in getLeLanInitInfo()); else the server's code. */
    void onInitResult(int code, String message);

    /**
     * age is as the server sent it; LeLanSDK counts 18 and over as adult.
     */
    void onLoginSuccess(String accountId, String token, boolean isReal, int age);

    /**
     * Code 1000 with "fail" when no reply was parsed; otherwise the server's own code.
     */
    void onLoginFailed(int code, String message);

    /** The account logged out or its token was rejected: the game goes back to login. */
    void onSwitch();

    void onAnnouncement(Announcement announcement);

    /**
     * Arguments are forwarded unchanged from LeLanSDK.payCallBack.
     */
    void onPaySuccess(String orderId, int price, String productId, String productName);
}
