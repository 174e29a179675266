/*
 * Callback contract a game implements to receive results: init, login, pay, real-name, account
 * changes, phone binding, product queries, state requests, extended functions and age.
 */
package com.taldalia.sdk.platform;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/** The game's callback for everything TaldaLiaPlatform reports. */
public interface TaldaLiaInitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, UToken authResult);

	void onPayResult(int code, String msg);

	void onRealNameResult(int code);

	void onLogout();

	void onSwitchAccount();

	/**
	 * This overload also carries the new account's token.
	 */
	void onSwitchAccount(UToken authResult);

	void onBindPhoneResult(int code);

	void onBindPhoneQueryResult(int code);

	void onProductQueryResult(List<ProductQueryResult> result);

	void onStateRequestResult(String result);

	void onExtendedFunctionInterface(int code, boolean result, String resultData);

	void onQueryAgeResult(int age);
}
