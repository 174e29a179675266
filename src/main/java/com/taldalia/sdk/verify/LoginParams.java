package com.taldalia.sdk.verify;

/** Login parameters the server signs for a channel plugin; "" when the request failed. */
public class LoginParams {

	private String loginParams;

	public LoginParams(String loginParams) {
		// null becomes "", so getLoginParams never returns null.
		this.loginParams = loginParams == null ? "" : loginParams;
	}

	public String getLoginParams() {
		return loginParams;
	}

	@Override
	public String toString() {
		return "LoginParams{" + loginParams + "}";
	}
}
