/*
 * On each getTime call, asks the server how long the logged-in player has played today. If the
 * player is not marked adult and that time reaches the limit, it opens RealNameHint. The context
 * sits in a static field that every getInstance call replaces. The listener reads it when the
 * answer arrives, so the hint uses the latest caller's context.
 */
package com.taldalia.game.utils.PollingUtils;

import android.content.Context;
import android.content.Intent;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.GetSDKTimeListener;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.ui.activity.RealNameHint;

import java.util.HashMap;
import java.util.Map;

/**
 * Anti-addiction poll: asks the server for today's online time (account/getDuration) and, for a
 * minor past the init's nonage_duration (minutes), opens RealNameHint.
 */
public class PollingUtils {
    private static PollingUtils pollingUtils;
    private static Context context;

    /** Keeps the caller's context for the hint screen, as each call gives it. */
    public static synchronized PollingUtils getInstance(Context context) {
        PollingUtils.context = context;
        if (pollingUtils == null) {
            pollingUtils = new PollingUtils();
        }
        return pollingUtils;
    }

    public void getTime() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);
        NetRequests.querySdkTime(params, new GetSDKTimeListener() {
            @Override
            public void getTimeSuccess(SDKTimeBean sdkTimeBean) {
                // A missing answer, a non-zero code or an adult player (IS_GROW_UP) ends the check
                // without a hint.
                if (sdkTimeBean == null || sdkTimeBean.getCode() != 0 || LeLanConfig.IS_GROW_UP) {
                    return;
                }
                // The limit is configured in minutes and multiplied by 60. E.g. 90 minutes gives
                // 5400, so a duration of 5400 or more opens the hint.
                int allowed = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration() * 60;
                if (sdkTimeBean.getData().getDuration() >= allowed) {
                    Intent intent = new Intent(context, RealNameHint.class);
                    // NEW_TASK lets the stored context start the activity even when it is not an
                    // Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", "根据国家相关规定，未成年用户今日游戏时间已用完。");
                    context.startActivity(intent);
                }
            }
        });
    }
}
