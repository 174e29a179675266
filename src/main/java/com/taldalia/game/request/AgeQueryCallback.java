package com.taldalia.game.request;

import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.asynctask.IPostExecute;

/**
 * Result of the age query: the age on success, a token refresh and a new query when the token has
 * expired (1003), else 0.
 */
final class AgeQueryCallback implements IPostExecute<Antiaddiction> {
    final GetAgeListener listener;

    AgeQueryCallback(GetAgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Antiaddiction antiaddiction) {
        // A reply counts as success only with code 0 and a data body; a null reply or any other
        // code gives age 0, except 1003.
        if (antiaddiction != null && antiaddiction.getCode() == 0 && antiaddiction.getData() != null) {
            listener.getAgeListenerSuccess(antiaddiction.getData().getAge());
        } else if (antiaddiction != null && antiaddiction.getCode() == 1003) {
            // On 1003 the answer waits for the token refresh: a failure reports age 0, a new token
            // reissues the query to the same listener.
            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                /*
                 * 刷新token失败
                 * @param code 错误码
                 * @param message 错误信息
                 */
                @Override
                public void onRefreshFailure(int code, String message) {
                    // Sent through the success callback, so the listener cannot tell a failed
                    // refresh from an age of 0.
                    listener.getAgeListenerSuccess(0);
                }

                /*
                 * 刷新token成功
                 * @param token 新的token
                 */
                @Override
                public void onRefreshSuccess(String token) {
                    NetRequests.queryAntiAddiction(token, listener);
                }
            });
        } else {
            listener.getAgeListenerSuccess(0);
        }
    }
}
