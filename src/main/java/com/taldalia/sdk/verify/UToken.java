package com.taldalia.sdk.verify;

/**
 * The server's answer to a login auth. A failed auth is a UToken with suc false, never null.
 */
public class UToken {

	private boolean suc;
	private String userID;
	private String sdkUserID;
	private String username;
	private String token;
	private String extension;
	private int isFirstLogin;

	/**
	 * On failure every string stays null and isFirstLogin 0.
	 */
	public UToken() {
		this.suc = false;
	}

	public UToken(String userID, String sdkUserID, String username, String token, String extension,
			int isFirstLogin) {
		// Only this constructor sets success, whatever the values, even if all are empty.
		this.suc = true;
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.token = token;
		this.extension = extension;
		this.isFirstLogin = isFirstLogin;
	}

	public boolean isSuc() {
		return suc;
	}

	public String getUID() {
		return userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public String getExtension() {
		return extension;
	}

	/** 1 for an account the server saw for the first time. */
	public int getIsFirstLogin() {
		return isFirstLogin;
	}

	@Override
	public String toString() {
		return "UToken{suc=" + suc + ", uid=" + userID + ", sdkUserID=" + sdkUserID + ", username=" + username
				+ ", token=" + token + ", extension=" + extension + ", isFirstLogin=" + isFirstLogin + "}";
	}
}
