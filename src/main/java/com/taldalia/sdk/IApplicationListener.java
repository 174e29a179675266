package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Application proxy named in the manifest meta-data (TALDALIA_APPLICATION_PROXY_NAME,
 * TALDALIA_GAME_APPLICATION). Built by class name; needs a public no-argument constructor.
 */
public interface IApplicationListener {

	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyTerminate();

	/**
	 * Looks up a system service by name for the proxied application.
	 */
	Object onProxyGetSystemService(String name);

	Resources onProxyGetResource();
}
