/*
 * Login button handler: it copies the trimmed field text into Login's name and password fields,
 * checks that both are non-empty, and only then starts the login request.
 */
package com.solnomex.account;

import android.view.View;

import com.solnomex.utils.MLSdkUtils;
import com.solnomex.utils.ResourceHelper;

class LoginClickListener implements View.OnClickListener {
	final Login login;
	LoginClickListener(Login loginVar) {
		this.login = loginVar;
	}
	public void onClick(View v) {
		login.Login_name = login.edt_username.getText().toString().trim();//截去首尾空格
		login.Login_password = login.edt_psw.getText().toString().trim();
		// The username is checked first, so with both fields empty only the missing-username toast
		// appears.
		if (login.Login_name!=null && !"".equals(login.Login_name)) {
			if (login.Login_password!=null && !"".equals(login.Login_password)) {
				// A click that MLSdkUtils reports as fast is dropped with no message.
				if (!MLSdkUtils.isFastClick()) {
					login.doLogin(login.Login_name, login.Login_password);
				}
			}else {
				login.SendToHandler(10,login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_login_3")));
			}
		}else {
			login.SendToHandler(10,login.getString(ResourceHelper.getIdentifier(login, "R.string.ml_tt_login_2")));
		}
	}
}
