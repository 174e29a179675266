/*
 * Declares the calls a user plugin implements: login and switching, the account center, logout,
 * role data, real-name and age checks, gift codes, product queries, and channel lookups that take
 * a Context and return strings.
 */
package com.taldalia.sdk;

import android.content.Context;

import org.json.JSONObject;

/** User plugin (plugin type 1): the channel's login, account and role-data calls. */
public interface IUser {

	/**
	 * Answers whether the plugin implements the named method, so callers can test before calling.
	 */
	boolean isSupportMethod(String methodName);

	void login();

	void loginCustom(String customParams);

	void switchLogin();

	boolean showAccountCenter();

	void logout();

	void submitExtraData(UserExtraData data);

	void extEventFunc(String data);

	void exit();

	void realName();

	void realNameRegister();

	void queryAntiAddiction();

	void postGiftCode(String code);

	void queryProducts();

	void userExtraMethodEntrance(int interfaceType);

	void SpecialPrivilegeDetection(int permissionType);

	/**
	 * queryAge and queryBindPhone take the user id as an int.
	 */
	void queryAge(int uid);

	void queryBindPhone(int uid);

	String getSubChannel(Context context);

	String getCurrChannel(Context context);

	String getChannelDealer(Context context);

	/**
	 * Takes the query as a JSON object and returns the status as a string.
	 */
	String querySwitchStatus(JSONObject json);

	void scanningFunction(Context context, String extensionData);

	void extendedFunctionInterface(Context context, int code, String extension);

	String parameterObtainInterface(Context context, int code, String extension);

	String getADParams(Context context);
}
