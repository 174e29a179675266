/*
 * Declares the activity's lifecycle, result, focus, configuration, saved-state and permission
 * calls with the activity's own parameter lists, so each can be passed straight to a plugin.
 */
package com.taldalia.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** The host activity's lifecycle, forwarded by TaldaLiaSDK to the plugins. */
public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onCreate(Bundle savedInstanceState);

	/**
	 * A no-argument onCreate sits beside the Bundle form, and implementers must provide both.
	 */
	void onCreate();

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent newIntent);

	void onWindowFocusChanged(boolean hasFocus);

	void onStop();

	void onDestroy();

	void onRestart();

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	/**
	 * Takes only the new base context and returns nothing.
	 */
	void attachBaseContext(Context newBase);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
