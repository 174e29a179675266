/*
 * Entry point for login. It stores the caller's callback, reads the saved flags from the
 * AccountInfo preferences, and either posts the auto-login task or opens the Login screen. The
 * static fields hold state that AutoLoginThread and Login read later.
 */
package com.solnomex.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.solnomex.utils.MLSdkUtils;
import com.melredor.sdk.MLSDK;

public class MelreDor {

	private static boolean autoLoginChecked;
	private static OnLoginListener loginCallBack;
	static boolean autoLogin;                
	static boolean isAutoLogining;
	static SharedPreferences preferences;
	static Dialog loadingDialog;
	
	/**
	 * 登录方法
	 */
	public static void Login(Activity activity, OnLoginListener onLoginListener) {
		// A null activity is logged and ignored, and the callback is not stored.
		if(activity == null){
			Log.e("MLSDK", "MGame login activity is null");
			return;
		}
		
		//防双击或者堆栈
		if (isTopActivity() || MLSdkUtils.isFastClick()) {
			Log.d("MLSDK", "Fast Click ..");
			return;
		}
		
		//保存登录回调
		MelreDor.loginCallBack = onLoginListener;
		preferences = activity.getSharedPreferences("AccountInfo", 0);
		autoLogin = preferences.getBoolean("bAutoLogin", false);
		autoLoginChecked = preferences.getBoolean("flag2", false);
	
		//如果是微信登录，则修改自动登录标志位
		if(preferences.getString("loginType", "").equals("weixin")){
			autoLogin = false;
			preferences.edit().putBoolean("bAutoLogin", false).commit();//保存初始状态
			preferences.edit().putBoolean("flag2", false).commit();//保存初始状态
		}

		//如果直接自动登录了
		if (autoLogin && autoLoginChecked) {
			doAutoLogin(activity);
		}else {
			//打开登录窗口
			startActivity(activity);
		}
	}
	
	private static void doAutoLogin(Activity activity) {
		// Reset here; AutoLoginThread sets it to true only once it decides to send the request.
		isAutoLogining = false;
		MLSDK.getInstance().runOnMainThread(new AutoLoginRunnable(activity));
	}
	

	public static OnLoginListener getLoginCallback() {
		// A null callback is logged but still returned, so callers must check for null.
		if (loginCallBack == null) {
			Log.e("MLSDK", "msg:loginCallBack is null");
		}
		return loginCallBack;
	}



	private static boolean isTopActivity() {
		boolean isTop = false;
		if (MLSDK.getInstance().getContext() != null) {
			ActivityManager am = (ActivityManager) MLSDK.getInstance().getContext().getSystemService(Activity.ACTIVITY_SERVICE);
			// Only the top activity of the first running task is inspected.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			Log.d("MLSDK", "isTopActivity = "+ cn.getClassName());
			// This is a substring match on the class name, so any class name containing this text
			// counts as on top.
			if(cn.getClassName().contains("com.solnomex.account.Login")) {
				isTop = true;
			} else {
				isTop = false;
			}
			
			Log.d("MLSDK", "isTop = "+isTop);
		}
		return isTop;
	}
	
	/**
	 * 启动登录窗口
	 */
	public static void startActivity(Activity act){
		Intent intent = new Intent(act, Login.class);
		act.startActivity(intent);
		act.overridePendingTransition(0, 0);
	}
	
}
