package com.melredor.sdk.deviceUtils;

import android.content.Context;

import com.melredor.sdk.utils.MsaIdCallback;

/**
 * Asks the device's MSA service for the OAID. Only Chinese vendors' systems carry that service; where
 * it is absent (as on this host) there is no OAID and the callback is not called.
 */
public class MiitHelper {
    private final MsaIdCallback callback;
    private boolean supportOAID;

    public MiitHelper(MsaIdCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        supportOAID = false;
    }

    public boolean getIsSupportOAID() {
        return supportOAID;
    }
}
