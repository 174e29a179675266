package com.taldalia.sdk;

/** Pay plugin (plugin type 2). */
public interface IPay {

	/**
	 * Lets a caller ask by name before calling a method the plugin may not support.
	 */
	boolean isSupportMethod(String methodName);

	/**
	 * data holds the price in cents, as PayParams describes.
	 */
	void pay(PayParams data);
}
