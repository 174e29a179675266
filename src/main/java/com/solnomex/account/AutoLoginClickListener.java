package com.solnomex.account;

import android.view.View;

import com.solnomex.utils.ResourceHelper;

/**
 * Checking auto-login also turns remember-password on and saves it, which keeps autoLoginChecked true
 * only when rememberPasswordChecked is true. Unchecking leaves remember-password unchanged.
 */
class AutoLoginClickListener implements View.OnClickListener {
	final Login login;
	AutoLoginClickListener(Login loginVar) {
		this.login = loginVar;
	}
	public void onClick(View v) {
		try {
			if (login.autoLoginChecked) {
				//选中状态，变为未选中状态
				login.btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_1"));
				login.autoLoginChecked = false;//自动登录状态为F
				login.preferences.edit().putBoolean("flag2", false).commit();
				
			}else {
				//未选中状态，变为选中状态
				login.btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_2"));
				login.btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_2"));
				login.rememberPasswordChecked = true;//记住密码状态为T
				login.autoLoginChecked = true;//自动登录状态为T
				login.preferences.edit().putBoolean("flag1", true).commit();
				login.preferences.edit().putBoolean("flag2", true).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
