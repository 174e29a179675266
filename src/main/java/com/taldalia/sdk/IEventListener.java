package com.taldalia.sdk;

import android.content.Context;

/** Receives the events EventHandler fans out (991001 auth ok, 991004 privacy agreed, ...). */
public interface IEventListener {

	/**
	 * isSuccessful gives the outcome; tips and obj accompany the given eventCode.
	 */
	void onEvent(Context context, int eventCode, boolean isSuccessful, String tips, Object obj);
}
