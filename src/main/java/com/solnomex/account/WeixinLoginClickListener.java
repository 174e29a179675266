/*
 * Starts Weixin login through Login.toWXLogin when Login.APP_ID is set; otherwise it shows a long
 * toast.
 */
package com.solnomex.account;

import android.view.View;
import android.widget.Toast;

class WeixinLoginClickListener implements View.OnClickListener {
	final Login login;
	WeixinLoginClickListener(Login loginVar) {
		this.login = loginVar;
	}
	public void onClick(View view) {
		if (Login.APP_ID != null) {
			login.toWXLogin();
		}else {
			Toast.makeText(login, "请检查微信appid是否正确", Toast.LENGTH_LONG).show();
		}
		
	}
}
