/*
 * Runs the background part of auto-login. After a fixed delay it posts a UI task and, when
 * MelreDor.autoLogin is set, sends the stored refresh token to the AutoLogin endpoint. A result of
 * 200 passes the response data to the MelreDor login callback and stores the new refresh token.
 * Any other result, or a failed request, opens the Login screen instead.
 */
package com.solnomex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.solnomex.utils.HttpProxy;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginThread extends Thread {
	
	final AutoLoginRunnable owner;
	private final Activity activity;
	AutoLoginThread(AutoLoginRunnable autoLoginRunnable,Activity activity){
		this.owner = autoLoginRunnable;
		this.activity = activity;
	}

	public void run() {
		// Waits 2 seconds first, and MelreDor.autoLogin is read only after that delay.
		SystemClock.sleep(2000L);
		MLSDK.getInstance().runOnMainThread(new AutoLoginUiRunnable(this));
		
		//自动登录
		if (MelreDor.autoLogin) {
			MelreDor.isAutoLogining = true;
			Map<String, String> params = new HashMap<String, String>();
			params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
			// When no token has been saved, an empty string is sent.
			params.put("refreshToken", MelreDor.preferences.getString("refreshToken", ""));
			
			Map<String, String> headers = MLHttpUtils.getHeaderParams();
			// The signature is computed over both params and headers with the app key, so every
			// param must be added before this call and the sign header after it.
			String sign = MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey());
			headers.put("X-App-Sign", sign);
			if (HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/AutoLogin",params, headers)) {
				
				try {
					
					JSONObject json = new JSONObject(HttpProxy.getResult());
					// A response with no result key, or a 200 with no data object, throws
					// JSONException, which is only printed, so neither the callback nor the Login
					// screen follows.
					int code = json.getInt("result");
					if (code == 200) {// 自动登录成功
						if (MelreDor.getLoginCallback() != null) {
							json.put("loginType", "phone");
							MelreDor.getLoginCallback().onSuccess(json.getJSONObject("data"));
							MelreDor.preferences.edit().putString("loginType", "phone").commit();
						}
						JSONObject j = json.getJSONObject("data");
						
						// The refresh token and bAutoLogin are stored even when no callback is
						// registered, but loginType is saved only when one is.
						MelreDor.preferences.edit().putString("refreshToken",j.getString("refreshToken")).commit();
						MelreDor.preferences.edit().putBoolean("bAutoLogin", true).commit();
						
					}else {//自动登录失败
						Intent intent = new Intent(activity, Login.class);
						activity.startActivity(intent);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else {
				// This runs on the background thread and starts the activity from there.
				Intent intent = new Intent(activity, Login.class);
				activity.startActivity(intent);
			}
		}
	}
}
