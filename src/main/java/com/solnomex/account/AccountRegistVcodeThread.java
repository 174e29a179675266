package com.solnomex.account;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.solnomex.utils.HttpProxy;
import com.solnomex.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks the server to send a code to the phone (POST .../VCodeSend, as the SMS login does). */
class AccountRegistVcodeThread extends Thread {
    final AccountRegist owner;
    private final String phone;

    AccountRegistVcodeThread(AccountRegist owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    /**
     * Runs off the UI thread and reaches the screen only through SendToHandler.
     */
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        params.put("gameId", MLSDK.getInstance().getGameID());
        params.put("userName", phone);
        params.put("appId", Integer.toString(MLSDK.getInstance().getAppID()));
        Map<String, String> headers = MLHttpUtils.getHeaderParams();
        // Signed after all four params are in; any param added later would not match the sign.
        headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
        // When the send succeeds, the raw reply goes to message 16, whatever its result code. When
        // sendPost returns false, a toast (message 10) is shown instead.
        if (HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/VCodeSend", params, headers)) {
            owner.SendToHandler(16, HttpProxy.getResult());
        } else {
            owner.SendToHandler(10, owner.getString(ResourceHelper.getIdentifier(owner, "R.string.ml_tt_login_17")));
        }
    }
}
