/*
 * Application hook for this channel that only keeps the base context in a static field when
 * attached. The other lifecycle hooks do nothing, and the system service and resource hooks return
 * null.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.taldalia.sdk.log.TaldaLiaLog;

public class LeLanApplication implements IApplicationListener {

    private static Context mContext;


    @Override
    public void onProxyCreate() {
        TaldaLiaLog.d("TaldaLiaOfficialApplication onProxyCreate do nothing...");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // The context is stored statically, so the last attach wins.
        mContext = base;
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public Object onProxyGetSystemService(String name) {
        return null;
    }

    @Override
    public Resources onProxyGetResource() {
        return null;
    }
}
