/*
 * Repeats a third-party bind after a token refresh succeeds, replaying the stored user type,
 * nickname and oauth id through the host activity's bindAccount; a failed refresh shows its
 * message as a toast.
 */
package com.example.sdklibrary.ui.activity;

import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ToastUtil;

public class BindingRefreshCallback implements RefreshTokenUtils.RefreshListener {
    public final BindingResultCallback callback;

    public BindingRefreshCallback(BindingResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onRefreshSuccess(String token) {
        callback.host.bindAccount(callback.userType, callback.nickname, callback.oauthId);
    }

    @Override
    public void onRefreshFailure(int code, String message) {
        ToastUtil.showInfo(callback.host.context, "message=" + message);
    }
}
