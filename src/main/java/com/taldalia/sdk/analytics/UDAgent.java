/*
 * Holds one shared analytics agent. init only marks it ready and logs the analytics URL.
 * submitUserInfo copies the SDK's ids and the role data into a string map, then on a new thread
 * posts it, signed by TaldaLiaProxy.signed, to the analytics URL plus /submitUserInfo and logs the
 * reply.
 */
package com.taldalia.sdk.analytics;

import android.app.Activity;
import android.util.Log;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * TaldaLia's own analytics (TALDALIA_ANALYTICS=true): posts the game's role data to the
 * analytics URL, off the main thread.
 */
public class UDAgent {

	private static UDAgent instance;
	private boolean initialized = false;

	private UDAgent() {
	}

	/**
	 * The instance is created lazily without a lock, so only one is guaranteed only while
	 * getInstance is called from one thread.
	 */
	public static UDAgent getInstance() {
		if (instance == null) {
			instance = new UDAgent();
		}
		return instance;
	}

	public void init(Activity context) {
		initialized = true;
		Log.d("TaldaLiaSDK", "UDAgent init, url=" + TaldaLiaSDK.getInstance().getAnalyticsURL());
	}

	public void submitUserInfo(Activity context, final UserExtraData data) {
		// Calls made before init, or with null data, are dropped silently rather than queued.
		if (!initialized || data == null) {
			return;
		}
		final TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
		final Map<String, String> params = new HashMap<String, String>();
		// The map is filled on the calling thread before the worker starts, so it holds the values
		// as they were at the moment of the call.
		params.put("appID", String.valueOf(sdk.getAppID()));
		params.put("channelID", String.valueOf(sdk.getCurrChannelId()));
		params.put("userID", String.valueOf(sdk.getSDKUserID()));
		params.put("dataType", String.valueOf(data.getDataType()));
		// String.valueOf turns a null role id, name, level or server name into the text null
		// instead of leaving the key out.
		params.put("roleID", String.valueOf(data.getRoleID()));
		params.put("roleName", String.valueOf(data.getRoleName()));
		params.put("roleLevel", String.valueOf(data.getRoleLevel()));
		params.put("serverID", String.valueOf(data.getServerID()));
		params.put("serverName", String.valueOf(data.getServerName()));
		params.put("moneyNum", String.valueOf(data.getMoneyNum()));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The analytics URL is read again on the worker thread, when it runs, not when
				// submitUserInfo was called.
				String reply = TaldaLiaProxy.httpPost(sdk.getAnalyticsURL() + "/submitUserInfo",
						TaldaLiaProxy.signed(params));
				Log.d("TaldaLiaSDK", "UDAgent submitUserInfo reply=" + reply);
			}
		}).start();
	}
}
