/*
 * Exchanges the current login token for a new one. refreshToken sends LeLanConfig.login_token
 * through AsyncAccountApi.refreshToken. On a reply with code 0, it writes the new token into the
 * stored user record, LeLanConfig and the SDK's login data before telling the caller. Any other
 * code goes to the caller's onRefreshFailure together with the server's message.
 */
package com.example.sdklibrary.utils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.RefreshTokenListener;

import app.callback.AsyncAccountApi;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenUtils {
    private static RefreshTokenUtils refreshTokenUtils;

    private RefreshTokenUtils() {
    }

    /**
     * Lazily creates the single instance, checking for null both outside and inside the class
     * lock.
     */
    public static RefreshTokenUtils getInstance() {
        if (refreshTokenUtils == null) {
            synchronized (RefreshTokenUtils.class) {
                if (refreshTokenUtils == null) {
                    refreshTokenUtils = new RefreshTokenUtils();
                }
            }
        }
        return refreshTokenUtils;
    }

    /**
     * Callback pair for refreshToken: each reply that reaches getnewtokensuccess triggers exactly
     * one of these two methods.
     */
    public interface RefreshListener {
        void onRefreshSuccess(String token);

        void onRefreshFailure(int code, String message);
    }

    public void refreshToken(final RefreshListener refreshListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);
        AsyncAccountApi.refreshToken(params, new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                int code = refreshToken.getCode();
                String message = refreshToken.getMessage();
                if (code == 0) {
                    String token = refreshToken.getData().getToken();
                    // This has to run before the assignment below, because it receives the old
                    // token still held in LeLanConfig alongside the new one.
                    UserUtils.getInstance().updateUserToken(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token, token);
                    LeLanConfig.login_token = token;
                    // the pay channels read the token of the login data: it goes with the new one
                    LeLanSDK.getInstance().getLoginData().getData().setToken(token);
                    // Called after the updates, so the listener already sees the new token in
                    // LeLanConfig and the login data.
                    refreshListener.onRefreshSuccess(token);
                } else {
                    refreshListener.onRefreshFailure(code, message);
                }
            }

            @Override
            public void getnewtokenerror() {

            }
        });
    }


}
