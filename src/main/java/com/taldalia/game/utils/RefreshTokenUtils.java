/*
 * Swaps the current login token for a new one and reports the result through `RefreshListener`.
 * `refreshToken` sends `LeLanConfig.login_token`. On code 0 it updates the stored user record
 * through `UserUtils`, then replaces the global token, then calls `onRefreshSuccess`, so a caller
 * that retries from that callback reads the new token. A null reply is handled the same way as a
 * network error.
 */
package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.ApiClient;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.RefreshTokenListener;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenUtils {
    private RefreshTokenUtils() {
    }

    private static RefreshTokenUtils refreshTokenUtils;

    /**
     * Lazily creates the single instance, locking only while it is still null.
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

    public void refreshToken(RefreshListener mRefreshListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);
        ApiClient.refreshToken(params, new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken relogin) {
                // A null reply is passed to the network-error path, so the listener gets code -1.
                if (relogin == null) {
                    getnewtokenerror();
                    return;
                }
                int code = relogin.getCode();
                String msg = relogin.getMessage();
                if (code == 0) {
                    String newToken = relogin.getData().getToken();
                    // The order matters: the stored user record is updated while
                    // `LeLanConfig.login_token` still holds the old token, so `updateUserToken`
                    // receives both old and new values. Swapping this line with the next would
                    // pass the new token twice.
                    UserUtils.getInstance().updateUserToken(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token, newToken);
                    LeLanConfig.login_token = newToken;
                    mRefreshListener.onRefreshSuccess(newToken);
                } else {

                    // Non-zero codes go to the listener with the server message. A network error
                    // reaches onRefreshFailure with code -1.
                    mRefreshListener.onRefreshFailure(code, msg);

                }
            }

            @Override
            public void getnewtokenerror() {
                mRefreshListener.onRefreshFailure(-1, "network error");
            }
        });
    }


    /**
     * `PayUtils` retries its request in `onRefreshSuccess`. On failure, codes come from the server
     * or are -1 when the request itself failed.
     */
    public interface RefreshListener {
        void onRefreshSuccess(String newToken);

        void onRefreshFailure(int code, String message);
    }
}
