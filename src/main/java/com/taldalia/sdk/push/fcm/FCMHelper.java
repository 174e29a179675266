package com.taldalia.sdk.push.fcm;

import android.app.Activity;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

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

	/** Takes the device's FCM token and hands it on to Adjust, as MyFirebaseMessagingService.onNewToken does. */
	public void initFcm(final Activity activity) {
		// This returns at once, and the listener runs later, on the main thread by default for
		// Tasks. A failed fetch leaves Adjust with no push token from here.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				if (!task.isSuccessful()) {
					Log.w(TAG, "FCM token not available");
					return;
				}
				String token = task.getResult();
				Log.d(TAG, "FCM token: " + token);
				Adjust.setPushToken(token, activity);
			}
		});
	}
}
