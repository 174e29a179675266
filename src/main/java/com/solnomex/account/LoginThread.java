/*
 * Sends the name and password login request off the main thread. All UI work goes back to Login
 * through SendToHandler messages, which run in the order they are sent.
 */
package com.solnomex.account;

import com.solnomex.utils.HttpProxy;
import com.solnomex.utils.ResourceHelper;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

class LoginThread extends Thread {
	final Login login;
	private final String username;
	private final String password;
	LoginThread(Login loginVar, String username, String password) {
		this.login = loginVar;
		this.username = username;
		this.password = password;
	}
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
		params.put("userName", username);
		// Only the password is RSA-encrypted, with the SDK public key in UTF-8; the username is
		// sent as typed.
		params.put("password", RSAUtils.encrypt(password, MLSDK.getInstance().getPublicKey(), "utf-8"));
		
		Map<String, String> headers = MLHttpUtils.getHeaderParams();
		String sign = MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey());
		headers.put("X-App-Sign", sign);
		
		// Code 11 shows the loading dialog before the blocking request.
		login.SendToHandler(11,login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_login_1")));
		if (HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Login", params, headers)) {
			String result = HttpProxy.getResult();
			login.SendToHandler(13,result);
		} else {
			String fail = login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_login_7"));
			login.SendToHandler(10,fail);
		}
		 
		// Code 12 is always sent last, so the dialog is dismissed after LoginFinish or the failure
		// toast has run.
		login.SendToHandler(12,null);
	}
}
