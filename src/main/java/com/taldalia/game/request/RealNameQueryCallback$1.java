package com.taldalia.game.request;

import com.taldalia.game.utils.RefreshTokenUtils;

/**
 * token失效重新刷新接口
 *
 */
final class RealNameQueryCallback$1 implements RefreshTokenUtils.RefreshListener {
    final RealNameQueryCallback owner;

    RealNameQueryCallback$1(RealNameQueryCallback owner) {
        this.owner = owner;
    }

    /*
     * 刷新token失败
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onRefreshFailure(int code, String message) {
        owner.listener.queryRealNameResult(null);
    }

    /*
     * 刷新token成功
     * @param token 新的token
     */
    @Override
    public void onRefreshSuccess(String token) {
        NetRequests.queryRealNameInfo(token, owner.listener);
    }
}
