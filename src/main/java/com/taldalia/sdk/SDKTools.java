package com.taldalia.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers for the framework. isDevelop is set when the test server URL is configured; the
 * developer toasts show only then.
 */
public class SDKTools {

	/**
	 * Public and mutable; each call to showDevelopToast reads its current value.
	 */
	public static boolean isDevelop = false;

	public static boolean isNullOrEmpty(String str) {
		// A string of only whitespace counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static void showDevelopToast(Context context, String msg) {
		if (isDevelop && context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
