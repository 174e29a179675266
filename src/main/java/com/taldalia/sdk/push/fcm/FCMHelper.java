package com.taldalia.sdk.push.fcm;

import android.app.Activity;
import android.util.Log;

/** Firebase Cloud Messaging set-up for the push facade. */
public class FCMHelper {

	private static final String TAG = "TaldaLiaPush";
	private static FCMHelper instance;

	private FCMHelper() {
	}

	public static FCMHelper getInstance() {
		if (instance == null) {
			instance = new FCMHelper();
		}
		return instance;
	}

	public void initFcm(Activity activity) {
		Log.d(TAG, "initFcm " + activity);
	}
}
