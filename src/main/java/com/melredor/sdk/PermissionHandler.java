/*
 * Acts on the result of a permission request for MLSDK. When the permission is granted, it marks
 * the ask as done, saves that under "isExcuteAskPermission" in cachePrefs, and calls sdk.init.
 * When it is refused, it does the same if sdk.canRefusePermission() is true. Otherwise, channels
 * whose last two digits are 02, 34, 35 or 36 get the flag cleared and a dialog saying the
 * permission is required, and every other channel goes on to init.
 */
package com.melredor.sdk;

import android.util.Log;

import com.melredor.sdk.permission.PermissionCallback;

final class PermissionHandler implements PermissionCallback {

	PermissionHandler(MLSDK sdk) {
		this.sdk = sdk;
	}

	public void permissionGranted() {

		Log.d("MLSDK", "权限申请成功");
		
		sdk.askPermissionExecuted = true;
		// commit writes synchronously, so the flag is saved before init runs.
		sdk.cachePrefs.edit().putBoolean("isExcuteAskPermission", sdk.askPermissionExecuted).commit();
		
		sdk.init(MLSDK.getInstance().getContext());
	}

	public void permissionRefused() {
		Log.d("MLSDK", "权限申请失败：" + sdk.askPermissionExecuted);
		if (sdk.canRefusePermission()) {
			
			sdk.askPermissionExecuted = true;
			sdk.cachePrefs.edit().putBoolean("isExcuteAskPermission", sdk.askPermissionExecuted).commit();
			
			sdk.init(MLSDK.getInstance().getContext());
		} else {
			String channel = Integer.toString(MLSDK.getInstance().getCurrChannel());
			// Keeps the last two digits of the channel. For example, 1002 gives "02", and
			// Integer.valueOf turns that into 2; 10036 gives 36.
			channel = channel.substring(channel.length() - 2, channel.length());
				// these channels require the permission before the game can run
				if ((Integer.valueOf(channel) == 2) || Integer.valueOf(channel) == 36 || Integer.valueOf(channel) == 34 || Integer.valueOf(channel) == 35) {
					// Storing false keeps this refusal from being recorded as a finished ask.
					sdk.askPermissionExecuted = false;
    				sdk.cachePrefs.edit().putBoolean("isExcuteAskPermission", sdk.askPermissionExecuted).commit();
					sdk.customPerDialog("读写设备码是必要的权限，如不授予该权限将无法运行游戏。请放心，我们保证权限仅用于必要功能");
				} else {
					sdk.askPermissionExecuted = true;
    				sdk.cachePrefs.edit().putBoolean("isExcuteAskPermission", sdk.askPermissionExecuted).commit();
					sdk.init(MLSDK.getInstance().getContext());
				}
			}
		}
	final MLSDK sdk;
}
