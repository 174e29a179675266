/*
 * Gives plugins the channel number, channel bid and device IMEI by passing each call straight to
 * the MLSDK singleton.
 */
package com.melredor;

import android.app.Activity;

import com.melredor.sdk.MLSDK;

/** The SDK's channel and device facts for plugins; the same as MLSDK's. */
public class MelreDorSDK {
    private static MelreDorSDK instance;

    /**
     * Lazily creates the one shared instance, which holds no state of its own.
     */
    public static MelreDorSDK getInstance() {
        if (instance == null) {
            instance = new MelreDorSDK();
        }
        return instance;
    }

    public int getCurrChannel() {
        return MLSDK.getInstance().getCurrChannel();
    }

    public String getCurrChannelBid() {
        return MLSDK.getInstance().getCurrChannelBid();
    }

    public String getImei(Activity activity) {
        return MLSDK.getInstance().getImei(activity);
    }
}
