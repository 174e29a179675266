/*
 * Declares the callbacks the SDK core uses to report upward: a general code and message, logout
 * and account switching, login and auth data, age and phone checks, product lists, permission
 * outcomes and extension results.
 */
package com.taldalia.sdk.base;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/** What TaldaLiaSDK reports to the platform layer. */
public interface ITaldaLiaSDKListener {

	void onResult(int code, String msg);

	void onLogout();

	/**
	 * There are two onSwitchAccount forms, with and without data, and an implementer must handle
	 * both.
	 */
	void onSwitchAccount();

	void onSwitchAccount(String data);

	void onLoginResult(String data);

	void onAuthResult(UToken authResult);

	void onRealNameResult(int age);

	void onBindPhoneResult(int code);

	void onBindPhoneQueryResult(int code);

	void onQueryAgeResult(int age);

	void onProductQueryResult(List<ProductQueryResult> result);

	void onStateRequestResult(String result);

	void onGrantedPermissions(String[] grantedPermissions);

	void onDeniedPermissions(String[] deniedPermissions);

	void onExtendedFunctionInterface(int code, boolean result, String resultData);
}
