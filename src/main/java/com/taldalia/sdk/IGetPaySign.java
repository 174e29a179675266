package com.taldalia.sdk;

/** Result of TaldaLiaSDK.startSignTask: JSON {"sign":..,"order_id":..}. */
public interface IGetPaySign {

	/**
	 * result is JSON text; read sign and order_id from it. There is no failure callback.
	 */
	void onGetPaySignResult(String result);
}
