package com.taldalia.game.request;

import com.taldalia.game.utils.RefreshTokenUtils;

/**
 * 刷新token接口
 *
 */
final class AgeQueryCallback$1 implements RefreshTokenUtils.RefreshListener {
    final AgeQueryCallback owner;

    AgeQueryCallback$1(AgeQueryCallback owner) {
        this.owner = owner;
    }

    /*
     * 刷新token失败
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onRefreshFailure(int code, String message) {
        owner.listener.getAgeListenerSuccess(0);
    }

    /*
     * 刷新token成功
     * @param token 新的token
     */
    @Override
    public void onRefreshSuccess(String token) {
        NetRequests.queryAntiAddiction(token, owner.listener);
    }
}
