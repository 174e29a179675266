package com.melredor.sdk;

import android.content.Context;
import android.content.res.Configuration;

/** An Application proxy named in the manifest meta-data (public no-argument constructor). */
public interface MLApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
