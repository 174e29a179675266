package com.taldalia.game.request;

import com.example.sdklibrary.bean.RealName;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.asynctask.IPostExecute;

/**
 * Result of the real-name query: the reply on success, a token refresh and a new query when the
 * token has expired (1003), else null.
 */
final class RealNameQueryCallback implements IPostExecute<RealName> {
    final QueryRealNameInfoListener listener;

    RealNameQueryCallback(QueryRealNameInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(RealName realName) {
        // Unlike the age query, code 0 alone counts as success; the reply is passed on even
        // without a data body.
        if (realName != null && realName.getCode() == 0) {
            listener.queryRealNameResult(realName);
        } else if (realName != null && realName.getCode() == 1003) {
            // token失效重新刷新接口
            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                /*
                 * 刷新token失败
                 * @param code 错误码
                 * @param message 错误信息
                 */
                @Override
                public void onRefreshFailure(int code, String message) {
                    // A failed refresh reports null, the same as any other failure.
                    listener.queryRealNameResult(null);
                }

                /*
                 * 刷新token成功
                 * @param token 新的token
                 */
                @Override
                public void onRefreshSuccess(String token) {
                    // The new token goes into a fresh query for the same listener, which then gets
                    // that query's result.
                    NetRequests.queryRealNameInfo(token, listener);
                }
            });
        } else {
            listener.queryRealNameResult(null);
        }
    }
}
