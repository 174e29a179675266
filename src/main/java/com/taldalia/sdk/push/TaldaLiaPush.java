package com.taldalia.sdk.push;

import android.app.Activity;
import android.util.Log;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.push.fcm.FCMHelper;

public class TaldaLiaPush {
    private static final String TAG = "TaldaLiaPush";
    static TaldaLiaPush instance;

    private TaldaLiaPush() {

    }

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads from both constructing it.
     */
    public static TaldaLiaPush getInstance() {
        if (instance == null) {
            synchronized (TaldaLiaPush.class) {
                if (instance == null) {
                    instance = new TaldaLiaPush();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 FCM 配置
     */
    public void init(Activity activity) {
        Log.d(TAG, "TaldaLiaPush init...");
        FCMHelper.getInstance().initFcm(activity);
    }

    /**
     * The framework's plugin chain (TaldaLiaSDK.init) starts push with the game's Activity.
     */
    public void init() {
        init(TaldaLiaSDK.getInstance().getContext());
    }



}
