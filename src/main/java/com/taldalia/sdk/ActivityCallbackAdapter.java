/*
 * Implements every IActivityCallback method with an empty body. A plugin extends it and overrides
 * only the lifecycle calls it needs, and any call it does not override does nothing.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.taldalia.sdk.base.IActivityCallback;

/** IActivityCallback with empty bodies; plugins override what they need. */
public class ActivityCallbackAdapter implements IActivityCallback {

	/**
	 * Results of activities a plugin starts are dropped unless the plugin overrides this.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * There are two onCreate forms, and overriding one does not route the other to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void attachBaseContext(Context newBase) {
	}

	/**
	 * Permission results are ignored unless a plugin overrides this.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
