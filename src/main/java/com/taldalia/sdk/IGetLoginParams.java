package com.taldalia.sdk;

/** Result of TaldaLiaSDK.getLoginParamsTask. */
public interface IGetLoginParams {

	/**
	 * The only callback, so a failed task never reaches this listener.
	 */
	void onGetLoginParamsSuccess(String loginParams);
}
