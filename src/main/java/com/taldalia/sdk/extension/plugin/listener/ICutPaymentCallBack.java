package com.taldalia.sdk.extension.plugin.listener;

/** Whether the server switches this user's payment away from the channel (code 16). */
public interface ICutPaymentCallBack {

    /**
     * isCut reflects whether the server's code was 16.
     */
    void onCutPaymentResult(boolean isCut);
}
