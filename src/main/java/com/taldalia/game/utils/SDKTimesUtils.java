/*
 * Records and reports the logged-in account's play time. updateSDKTimes stores a counted number of
 * seconds under today's date, the login token and the account id through DBUtils, then calls
 * uploadingSDKTime. That method reads DBUtils' figure for the account and posts it with the token
 * through NetRequests.setSdkOnlineTime. Both steps do nothing while LeLanSDK holds no login data
 * with an account.
 */
package com.taldalia.game.utils;

import com.example.sdklibrary.utils.log.LeLanLog;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.request.NetRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * Online time of the logged-in account: counted seconds are added to today's total in DBUtils,
 * and the total is sent to the server (account/setDuration).
 */
public class SDKTimesUtils {
    private static final SDKTimesUtils sdkTimesUtils = new SDKTimesUtils();

    public static SDKTimesUtils getInstance() {
        return sdkTimesUtils;
    }

    public void updateSDKTimes(long seconds) {
        String accountId = accountId();
        if (accountId == null) {
            return;
        }
        // The date string is taken when this call runs, so seconds counted before midnight but
        // stored after it are filed under the new day.
        DBUtils.getInstance().insertData(DateUtil.getCurDate("yyyy-MM-dd"), LeLanConfig.login_token, String.valueOf(seconds), accountId);
        uploadingSDKTime();
    }

    public void uploadingSDKTime() {
        String accountId = accountId();
        if (accountId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);
        // The duration sent is what DBUtils.getThisData gives for the account, not the seconds
        // just passed in.
        params.put("duration", String.valueOf(DBUtils.getInstance().getThisData(accountId)));
        NetRequests.setSdkOnlineTime(params, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                // Only the server's code is logged, and allbackinfoerror is empty, so a failed
                // upload waits for the next call.
                LeLanLog.d("SDKTimesUtils setDuration code=" + allbackinfo.getCode());
            }

            @Override
            public void allbackinfoerror() {
            }
        });
    }

    private String accountId() {
        LoginData loginData = LeLanSDK.getInstance().getLoginData();
        // This is null when there is no login data or no data inside it, which makes both public
        // methods return early.
        return loginData == null || loginData.getData() == null ? null : loginData.getData().getAccount_id();
    }
}
