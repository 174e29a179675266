/*
 * Pay handler that forwards each payment to LeLanSDKTransfer and reports every method as
 * supported.
 */
package com.taldalia.sdk;

public class LeLanPay implements IPay {

	@Override
	public void pay(PayParams payParams) {
		LeLanSDKTransfer.getInstance().pay(payParams);
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}
}
