/*
 * Declares what an advertising plugin implements: reports that take their data as a string, role
 * data, an extension hook, exit and the activity lifecycle calls.
 */
package com.taldalia.sdk;

/** AD plugin (plugin type 7): attribution reports and the activity lifecycle. */
public interface IADUser {

	/**
	 * Lets callers check a method by name before they call it.
	 */
	boolean isSupportMethod(String methodName);

	void initADConfig();

	void loginDataReport(String data);

	void registerDataReport(String data);

	void payDataReoprt(String data);

	void payStartReport(String data);

	void submitGameData(UserExtraData data);

	void extendedFunctionInterface(int code, String extension);

	void exit();

	void onResume();

	void onPause();

	void onRestart();

	void onStop();

	void onDestroy();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
